/*
 * Builds the main dispatcher once, during class initialization, from the MainDispatcherFactory
 * implementations found either by a fast loader or by the standard ServiceLoader. A system
 * property chooses the loader. The factory with the highest load priority is asked to create the
 * dispatcher and is given the full factory list. If there is no factory, if creation yields null,
 * or if anything throws, a MissingMainDispatcher is used instead, holding the Throwable when there
 * was one.
 */
package app;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherSource {
    public static final MainDispatcher instance;
    private static final boolean fastServiceLoader;

    private static final MainDispatcher loadMainDispatcher() {
        try {
            List<MainDispatcherFactory> factories;
            if(fastServiceLoader){
                factories = FastFactoryLoader.INSTANCE.loadFactories();
            } else {
                factories = SequenceUtils.toList(SequenceUtils.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            }
            MainDispatcher dispatcher = null;
            Iterator iterator = factories.iterator();
            // Picks the factory with the highest load priority.
            MainDispatcherFactory factory;
            if(!iterator.hasNext()){
                factory = null;
            } else {
                Object next = iterator.next();
                Object value = next;
                // The comparison is strict, so ties keep the earlier factory: with priorities 1,
                // 3, 3 the second factory wins.
                if(iterator.hasNext()){
                    MainDispatcherFactory factory1 = (MainDispatcherFactory)next;
                    int priority = factory1.getLoadPriority();
                    do{
                        Object result = iterator.next();
                        MainDispatcherFactory factoryNext = (MainDispatcherFactory)result;
                        int priorityNext = factoryNext.getLoadPriority();
                        if(priority < priorityNext){
                            value = result;
                            priority = priorityNext;
                        }
                    } while(iterator.hasNext());
                }
                factory = (MainDispatcherFactory) value;
            }
            if(factory != null){
                dispatcher = DispatcherFactories.tryCreate(factory, factories);
            }
            if(dispatcher == null){
                dispatcher = new MissingMainDispatcher(null, null);
            }
            return dispatcher;
        } catch(Throwable t){
            return new MissingMainDispatcher(t, null);
        }
    }

    static {
        // fastServiceLoader must be assigned before loadMainDispatcher runs, because that method
        // reads it.
        String property = SystemProps.get("kotlinx.coroutines.fast.service.loader");
        // An absent property means true, while any value other than a case-insensitive "true"
        // means false.
        fastServiceLoader = property != null ? Boolean.parseBoolean(property) : true;
        MainDispatcher mainDispatcher = loadMainDispatcher();
        instance = mainDispatcher;
    }
}
