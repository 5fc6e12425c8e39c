/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.valsalia.kds.api;

public abstract class AbstractApiRequest {

}
