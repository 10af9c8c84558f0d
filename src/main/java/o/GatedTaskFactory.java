/*
 * Two task providers each bind a TaskGate to a condition given at construction and build a
 * PendingTask for each input. The outer provider hands the input straight to the gate's run
 * method. The nested Conditional checks two flags and either asks the gate's scheduler for a task
 * or returns a finished false result. Styleable groups attribute id arrays with the index
 * constants used to read them.
 */
package o;

public final class GatedTaskFactory implements TaskProvider {
    public final TaskGate gate;
    public final TaskGate.Condition predicate;

    public GatedTaskFactory(TaskGate taskGate, TaskGate.Condition condition) {
        this.gate = taskGate;
        this.predicate = condition;
    }

    @Override // o.TaskProvider
    public final PendingTask create(Object obj) throws Exception {
        return this.gate.run(this.predicate, (Request) obj);
    }

    public static final class Conditional implements TaskProvider {
        public final TaskGate gate;
        public final TaskGate.Condition predicate;

        public Conditional(TaskGate taskGate, TaskGate.Condition condition) {
            this.gate = taskGate;
            this.predicate = condition;
        }

        @Override // o.TaskProvider
        public final PendingTask create(final Object obj) {
            final TaskGate taskGate = this.gate;
            final TaskGate.Condition condition = this.predicate;
            // Either flag alone is enough to schedule a TaskGateCallable with 1000L and
            // Boolean.FALSE. Only when the gate's primary and the condition's secondary are both
            // false does the caller get a completed false result, and then the scheduler is never
            // touched.
            if (taskGate.primary || condition.secondary) {
                return taskGate.scheduler.schedule(new TaskGateCallable(taskGate), 1000L, Boolean.FALSE);
            }
            return TaskUtils.forResult(false);
        }
    }

    /** Styleable attribute ids and the indices into them; each array starts at index 0. */
    public static final class Styleable {
        public static final int MAIN_INDEX_1;
        public static final int MAIN_INDEX_8;
        public static final int MAIN_INDEX_5;
        public static final int MAIN_INDEX_6;
        public static final int MAIN_INDEX_2;
        public static final int MAIN_INDEX_3;
        public static final int MAIN_INDEX_4;
        public static final int FIRST_START_INDEX;
        public static final int SECOND_START_INDEX;
        public static final int THIRD_START_INDEX;
        public static final int MAIN_INDEX_7;
        public static final int[] MAIN_ATTRS;
        public static final int[] FIRST_SINGLE_ATTRS;
        public static final int[] SECOND_SINGLE_ATTRS;

        static {
            MAIN_INDEX_1 = 1;
            MAIN_INDEX_8 = 8;
            MAIN_INDEX_5 = 5;
            MAIN_INDEX_6 = 6;
            MAIN_INDEX_2 = 2;
            MAIN_INDEX_3 = 3;
            MAIN_INDEX_4 = 4;
            FIRST_START_INDEX = 0;
            SECOND_START_INDEX = 0;
            THIRD_START_INDEX = 0;
            MAIN_INDEX_7 = 7;
            // MAIN_ATTRS has nine entries, so valid positions run from 0 to 8, which covers
            // MAIN_INDEX_1 through MAIN_INDEX_8.
            MAIN_ATTRS = new int[]{2130969091, 2130969092, 2130969104, 2130969121, 2130969122, 2130969455,
                    2130969456, 2130969457, 2130969713};
            // FIRST_SINGLE_ATTRS and SECOND_SINGLE_ATTRS each hold one entry, so 0 is their only
            // valid position.
            FIRST_SINGLE_ATTRS = new int[]{2130969459};
            SECOND_SINGLE_ATTRS = new int[]{2130969458};
        }
    }
}
