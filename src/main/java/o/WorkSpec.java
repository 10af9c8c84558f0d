/*
 * Holds the configuration and run state of one unit of scheduled work as public mutable fields,
 * with defaults set by both constructors. calculateNextRunTime reads the state, attempt count,
 * backoff settings, interval, flex and enqueue time to pick the next run time. equals and hashCode
 * both cover every field, so specs can be used as map keys while unchanged. IdAndState and
 * WorkInfoPojo are small value types with their own equality. The static block holds a mapper that
 * turns a list of WorkInfoPojo rows into Carousel objects.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WorkSpec {
   /**
    * Base backoff of 30000 ms, used by calculateNextRunTime as the linear step or the exponential
    * starting value.
    */
   public long backoffDelayDuration = 30000L;
   public BackoffPolicy backoffPolicy;
   public WorkConstraints constraints;
   public long initialDelay;
   public WorkData input;
   public long intervalDuration;
   /**
    * Epoch milliseconds of the last enqueue; 0 means never enqueued, which makes
    * calculateNextRunTime count from the current time instead.
    */
   public long lastEnqueueTime;
   public long minimumRetentionDuration;
   public WorkData output;
   public OutOfQuotaPolicy outOfQuotaPolicy;
   /**
    * Both constructors default this to -1 before any copy.
    */
   public long periodStartTime;
   /**
    * A count above zero while the state is ENQUEUED makes calculateNextRunTime take the backoff
    * branch.
    */
   public int runAttemptCount;
   public Carousel.Default state;
   public String workerClassName;
   public String inputMergerClassName;
   public String id;
   /**
    * A flex equal to intervalDuration means no flex window in calculateNextRunTime.
    */
   public long flexDuration;
   public boolean expedited;

   static {
      WorkLogger.tag("WorkSpec");
      // maps stored work rows to work infos, taking the first progress entry or empty data
      new Mapper() {
         @Override
         public final Object map(Object source) {
            // A null source list maps to null rather than to an empty list.
            List list = (List)source;
            if(list == null) {
               return null;
            }

            List infos = new ArrayList<>(list.size());
            for(WorkInfoPojo pojo : (List<WorkInfoPojo>)list) {
               List<WorkData> progress = pojo.progress;
               // Only the first progress entry is used; a null or empty progress list yields
               // WorkData.EMPTY.
               WorkData progressData = progress != null && !progress.isEmpty() ? pojo.progress.get(0) : WorkData.EMPTY;
               String id = pojo.id;
               // The id must be a valid UUID string, since UUID.fromString throws
               // IllegalArgumentException otherwise.
               infos.add(new Carousel(UUID.fromString(id), pojo.state, pojo.output, pojo.tags, progressData, 0));
            }

            return infos;
         }
      };
   }

   /**
    * Starts in ENQUEUED state with empty input and output, no constraints, exponential backoff,
    * periodStartTime -1 and non-expedited out-of-quota handling; other durations, times and counts
    * stay 0 and expedited stays false.
    */
   public WorkSpec(String id, String workerClassName) {
      this.state = Carousel.Default.ENQUEUED;
      this.input = WorkData.EMPTY;
      this.output = WorkData.EMPTY;
      this.constraints = WorkConstraints.NONE;
      this.backoffPolicy = BackoffPolicy.EXPONENTIAL;
      this.periodStartTime = -1L;
      this.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
      this.id = id;
      this.workerClassName = workerClassName;
   }

   /**
    * Copies every field from other; strings and enums are shared, while input, output and
    * constraints are passed to new WorkData and WorkConstraints instances.
    */
   public WorkSpec(WorkSpec other) {
      this.state = Carousel.Default.ENQUEUED;
      this.input = WorkData.EMPTY;
      this.output = WorkData.EMPTY;
      this.constraints = WorkConstraints.NONE;
      this.backoffPolicy = BackoffPolicy.EXPONENTIAL;
      this.periodStartTime = -1L;
      this.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
      this.id = other.id;
      this.workerClassName = other.workerClassName;
      this.state = other.state;
      this.inputMergerClassName = other.inputMergerClassName;
      this.input = new WorkData(other.input);
      this.output = new WorkData(other.output);
      this.initialDelay = other.initialDelay;
      this.intervalDuration = other.intervalDuration;
      this.flexDuration = other.flexDuration;
      this.constraints = new WorkConstraints(other.constraints);
      this.runAttemptCount = other.runAttemptCount;
      this.backoffPolicy = other.backoffPolicy;
      this.backoffDelayDuration = other.backoffDelayDuration;
      this.lastEnqueueTime = other.lastEnqueueTime;
      this.periodStartTime = other.periodStartTime;
      this.minimumRetentionDuration = other.minimumRetentionDuration;
      this.expedited = other.expedited;
      this.outOfQuotaPolicy = other.outOfQuotaPolicy;
   }

   /**
    * Returns an epoch-millisecond time for the next run by choosing one of three cases: backing
    * off after at least one attempt, periodic work when intervalDuration is non-zero, or one-time
    * work with an initial delay.
    */
   public final long calculateNextRunTime() {
      boolean backingOff;
      if(this.state == Carousel.Default.ENQUEUED && this.runAttemptCount > 0) {
         backingOff = true;
      } else {
         backingOff = false;
      }

      long delay;
      if(backingOff) {
         boolean linear;
         if(this.backoffPolicy == BackoffPolicy.LINEAR) {
            linear = true;
         } else {
            linear = false;
         }

         // Example with backoffDelayDuration 30000 and runAttemptCount 3: linear gives 90000 ms,
         // exponential gives scalb(30000, 2) = 120000 ms, and either result is then capped.
         if(linear) {
            delay = this.backoffDelayDuration * this.runAttemptCount;
         } else {
            // Math.scalb multiplies by 2 to the power runAttemptCount - 1, so the first retry
            // waits exactly backoffDelayDuration; the floating-point result is truncated to long.
            delay = (long)Math.scalb(this.backoffDelayDuration, this.runAttemptCount - 1);
         }

         // the backoff delay is capped at five hours
         return this.lastEnqueueTime + Math.min(18000000L, delay);
      } else if(this.intervalDuration != 0L) {
         // Periodic work never enqueued counts from now plus initialDelay; otherwise it counts
         // from lastEnqueueTime and initialDelay is ignored.
         long now = System.currentTimeMillis();
         long lastEnqueue = this.lastEnqueueTime;
         long start = lastEnqueue;
         if(lastEnqueue == 0L) {
            start = this.initialDelay + now;
         }

         // with a flex window the first run happens at the end of the first interval, minus the flex
         if(this.flexDuration != this.intervalDuration) {
            // Example: interval 900000 and flex 300000 with no initial delay gives now + 600000 on
            // first enqueue, and E + 900000 after an enqueue at time E.
            return start + this.intervalDuration + (lastEnqueue == 0L ? -this.flexDuration : 0L);
         }

         // Without flex, a never-enqueued periodic spec is due right at start, and later runs one
         // interval after the last enqueue.
         return start + (lastEnqueue != 0L ? this.intervalDuration : 0L);
      } else {
         // One-time work runs initialDelay after its last enqueue, or after the current time if it
         // was never enqueued.
         long base;
         if(this.lastEnqueueTime == 0L) {
            base = System.currentTimeMillis();
         } else {
            base = this.lastEnqueueTime;
         }

         return base + this.initialDelay;
      }
   }

   /**
    * True at once for the same object; otherwise only for another object of exactly this class
    * whose every field matches, with primitives and enums compared by ==, inputMergerClassName
    * compared null-safely, and the other objects by equals.
    */
   @Override
   public final boolean equals(Object other) {
      boolean falseResult = false;
      boolean result = falseResult;
      if(this != other) {
         if(other != null) {
            result = falseResult;
            if(this.getClass() == other.getClass()) {
               WorkSpec spec = (WorkSpec)other;
               result = falseResult;
               if(this.initialDelay == spec.initialDelay) {
                  result = falseResult;
                  if(this.intervalDuration == spec.intervalDuration) {
                     result = falseResult;
                     if(this.flexDuration == spec.flexDuration) {
                        result = falseResult;
                        if(this.runAttemptCount == spec.runAttemptCount) {
                           result = falseResult;
                           if(this.backoffDelayDuration == spec.backoffDelayDuration) {
                              result = falseResult;
                              if(this.lastEnqueueTime == spec.lastEnqueueTime) {
                                 result = falseResult;
                                 if(this.minimumRetentionDuration == spec.minimumRetentionDuration) {
                                    result = falseResult;
                                    if(this.periodStartTime == spec.periodStartTime) {
                                       result = falseResult;
                                       if(this.expedited == spec.expedited) {
                                          result = falseResult;
                                          // id, workerClassName, input, output and constraints are
                                          // dereferenced on this spec, so they must be non-null
                                          // here.
                                          if(this.id.equals(spec.id)) {
                                             if(this.state != spec.state) {
                                                result = falseResult;
                                                return result;
                                             }

                                             result = falseResult;
                                             if(this.workerClassName.equals(spec.workerClassName)) {
                                                if(this.inputMergerClassName != null) {
                                                   if(!this.inputMergerClassName.equals(spec.inputMergerClassName)) {
                                                      result = falseResult;
                                                      return result;
                                                   }
                                                } else if(spec.inputMergerClassName != null) {
                                                   result = falseResult;
                                                   return result;
                                                }

                                                if(!this.input.equals(spec.input)) {
                                                   result = falseResult;
                                                } else if(!this.output.equals(spec.output)) {
                                                   result = falseResult;
                                                } else if(!this.constraints.equals(spec.constraints)) {
                                                   result = falseResult;
                                                } else {
                                                   result = falseResult;
                                                   if(this.backoffPolicy == spec.backoffPolicy) {
                                                      result = falseResult;
                                                      if(this.outOfQuotaPolicy == spec.outOfQuotaPolicy) {
                                                         result = true;
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Folds the same fields equals compares with the multiplier 31, so equal specs get equal
    * hashes; only inputMergerClassName may be null, and it then counts as 0.
    */
   @Override
   public final int hashCode() {
      int expeditedHash = 0;
      int result = this.id.hashCode();
      int stateHash = this.state.hashCode();
      int workerHash = this.workerClassName.hashCode();
      int mergerHash;
      if(this.inputMergerClassName != null) {
         mergerHash = this.inputMergerClassName.hashCode();
      } else {
         mergerHash = 0;
      }

      result = (((result * 31 + stateHash) * 31 + workerHash) * 31 + mergerHash) * 31 + this.input.hashCode();
      int outputHash = this.output.hashCode();
      // Each long is folded into an int by XOR of its high and low 32 bits; for initialDelay 5000
      // the high half is 0, so the result is 5000.
      int initialDelayHash = (int)(this.initialDelay ^ this.initialDelay >>> 32);
      int intervalHash = (int)(this.intervalDuration ^ this.intervalDuration >>> 32);
      int flexHash = (int)(this.flexDuration ^ this.flexDuration >>> 32);
      result = (((result * 31 + outputHash) * 31 + initialDelayHash) * 31 + intervalHash) * 31 + flexHash;
      int constraintsHash = this.constraints.hashCode();
      int attempts = this.runAttemptCount;
      int backoffPolicyHash = this.backoffPolicy.hashCode();
      int backoffDelayHash = (int)(this.backoffDelayDuration ^ this.backoffDelayDuration >>> 32);
      int lastEnqueueHash = (int)(this.lastEnqueueTime ^ this.lastEnqueueTime >>> 32);
      int retentionHash = (int)(this.minimumRetentionDuration ^ this.minimumRetentionDuration >>> 32);
      int periodStartHash = (int)(this.periodStartTime ^ this.periodStartTime >>> 32);
      if(this.expedited) {
         expeditedHash = 1;
      }

      return ((((((((result * 31 + constraintsHash) * 31 + attempts) * 31 + backoffPolicyHash) * 31 + backoffDelayHash) * 31 + lastEnqueueHash) * 31 + retentionHash) * 31 + periodStartHash) * 31 + expeditedHash) * 31 + this.outOfQuotaPolicy.hashCode();
   }

   @Override
   public final String toString() {
      // Prints only the id, so different specs sharing an id print alike.
      return "{WorkSpec: " + this.id + "}";
   }

   /**
    * Pairs a work id with its state; equality and hash use both, and id must be non-null because
    * both methods dereference it.
    */
   public static final class IdAndState {
      public Carousel.Default state;
      public String id;

      @Override
      public final boolean equals(Object other) {
         if(this != other) {
            if(!(other instanceof IdAndState)) {
               return false;
            }

            // instanceof above admits subclasses, unlike the exact class check in WorkSpec.equals.
            WorkSpec.IdAndState idAndState = (WorkSpec.IdAndState)other;
            if(this.state != idAndState.state) {
               return false;
            }

            if(!this.id.equals(idAndState.id)) {
               return false;
            }
         }

         return true;
      }

      @Override
      public final int hashCode() {
         return this.id.hashCode() * 31 + this.state.hashCode();
      }
   }

   /**
    * Row shape read by the static mapper; equals compares id, output, tags and progress
    * null-safely and state by ==.
    */
   public static final class WorkInfoPojo {
      public String id;
      public Carousel.Default state;
      public List<String> tags;
      public WorkData output;
      public List<WorkData> progress;

      @Override
      public final boolean equals(Object other) {
         if(this != other) {
            if(!(other instanceof WorkInfoPojo)) {
               return false;
            }

            WorkInfoPojo pojo = (WorkInfoPojo)other;
            if(this.id != null) {
               if(!this.id.equals(pojo.id)) {
                  return false;
               }
            } else if(pojo.id != null) {
               return false;
            }

            if(this.state != pojo.state) {
               return false;
            }

            if(this.output != null) {
               if(!this.output.equals(pojo.output)) {
                  return false;
               }
            } else if(pojo.output != null) {
               return false;
            }

            if(this.tags != null) {
               if(!this.tags.equals(pojo.tags)) {
                  return false;
               }
            } else if(pojo.tags != null) {
               return false;
            }

            if(this.progress != null) {
               if(!this.progress.equals(pojo.progress)) {
                  return false;
               }
            } else if(pojo.progress != null) {
               return false;
            }
         }

         return true;
      }

      @Override
      public final int hashCode() {
         // Each null field contributes 0, which keeps the hash consistent with equals treating two
         // nulls as equal.
         int progressHash = 0;
         int idHash;
         if(this.id != null) {
            idHash = this.id.hashCode();
         } else {
            idHash = 0;
         }

         int stateHash;
         if(this.state != null) {
            stateHash = this.state.hashCode();
         } else {
            stateHash = 0;
         }

         int outputHash;
         if(this.output != null) {
            outputHash = this.output.hashCode();
         } else {
            outputHash = 0;
         }

         int tagsHash;
         if(this.tags != null) {
            tagsHash = this.tags.hashCode();
         } else {
            tagsHash = 0;
         }

         if(this.progress != null) {
            progressHash = this.progress.hashCode();
         }

         return (((idHash * 31 + stateHash) * 31 + outputHash) * 31 * 31 + tagsHash) * 31 + progressHash;
      }
   }
}
