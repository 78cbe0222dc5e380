package com.pelnelio.capture.type;

/**
 * These counters are filled while EventKey's constants are built. The totals are final only after
 * that enum has initialized.
 */
class EventKeyInternal {

    /**
     * This is a constant variable, so it is inlined, and its static import does not initialize
     * this class.
     */
    public static final boolean END_OF_GROUP = true;
    /**
     * type currently processed, used to reset the index upon change.
     */
    private static Type typeProcessed = null;
    /**
     * number of each type found so far.
     */
    private static int[] typeCounter = new int[Type.values().length];
    /**
     * index of found item in group.
     */
    private static int index = 0;
    /**
     * number of groups seen so far.
     */
    private static int groupIndex = 0;
    /**
     * number of items found in group
     */
    private static int[] groupCounts = new int[5];

    public static int nextIndex() {
        return index++;
    }

    public static int groupIndex() {
        return groupIndex;
    }

    public static int groupCount(int group) {
        return groupCounts[group];
    }

    public static int typeCount(Type t) {
        return typeCounter[t.ordinal()];
    }

    public static void endOfGroup() {
        if (groupIndex >= groupCounts.length) {
            int[] newGroupCounts = new int[groupCounts.length + 5];
            System.arraycopy(groupCounts, 0, newGroupCounts, 0, groupCounts.length);
            groupCounts = newGroupCounts;
        }
        // The count is the index after nextIndex's post-increment. After indices 0 to 6 have been
        // handed out, it is 7.
        groupCounts[groupIndex] = index;
        groupIndex++;
        index = 0;
    }

    public static void type(Type t) {
        typeCounter[t.ordinal()]++;
        if (t != typeProcessed) {
            index = 0;
            typeProcessed = t;
        }
    }

}
