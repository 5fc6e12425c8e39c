package app.bridge;

// Supplies the children of a container while a structure is traversed.
class ChildrenSupplier implements traversal.Traversal.ChildProvider {
    /**
     * 731: It has no state, so one shared instance can serve every traversal.
     */
    public static final ChildrenSupplier INSTANCE = new ChildrenSupplier();

    public ChildrenSupplier() {
    }

    @Override
    public Iterable getChildren(Object input) {
        // 738: Every node reached must be a FrameContainer, or this cast throws
        // ClassCastException.
        return ModelMappers.childrenOf((frame.FrameContainer) input);
    }
}
