/*
 * Singleton factory that returns the executor registrar's interface, ignoring the given dependency
 * container.
 */
package o;

import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class ExecutorFactory implements InstanceFactory {
   public static final ExecutorFactory INSTANCE = new ExecutorFactory();

   private ExecutorFactory() {
   }

   @Override
   public final Object create(DependencyContainer container) {
      return ExecutorsRegistrar.asInterface();
   }
}
