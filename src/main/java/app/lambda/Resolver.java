/*
 * Lookup contract that maps an api.Key to its core.Binding.
 */
package app.lambda;

public interface Resolver {
   core.Binding resolve(api.Key key);
}
