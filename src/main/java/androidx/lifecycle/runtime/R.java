package androidx.lifecycle.runtime;

final public class R {
    private R(){}
    final public static class id {
        public static int view_tree_lifecycle_owner=0x7f090141;
        private id(){}
    }
}
