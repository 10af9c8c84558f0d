/*
 * Builds a text message from error entries. The entries gathered from the service container are
 * formatted once at construction, and each getMessage call appends the registry's current errors.
 * factory registers createInstance as the MessageSource factory, with a declared dependency on
 * ErrorEntry.
 */
package o;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class ConfigErrorMessage implements MessageSource {
    private final String message;
    private final ErrorRegistry source;

    private ConfigErrorMessage(Set<ErrorEntry> errors, ErrorRegistry registry) {
        message = formatErrors(errors);
        source = registry;
    }

    @Override
    public final String getMessage() {
        // Registry errors are read again on every call, so entries added after construction
        // appear; with none, only the stored text is returned.
        return source.getErrors().isEmpty()
                ? message
                : message
                        + ' '
                        + formatErrors(source.getErrors());
    }

    /**
     * Joins each entry as key/value in set iteration order, with single spaces and no trailing
     * space. For example, keys a and b with values 1 and 2 give "a/1 b/2"; an empty set gives an
     * empty string.
     */
    private static String formatErrors(Set<ErrorEntry> errors) {
        StringBuilder sb = new StringBuilder();
        Iterator<ErrorEntry> it = errors.iterator();

        while (it.hasNext()) {
            ErrorEntry error = it.next();
            sb.append(error.getKey());
            sb.append('/');
            sb.append(error.getValue());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    public static ServiceDefinition<MessageSource> factory() {
        ServiceDefinition.Builder builder = new ServiceDefinition.Builder<>(MessageSource.class, new Class[0], (byte) 0)
                .addDependency(new ServiceDependency(ErrorEntry.class, 2, 0));
        ServiceFactory serviceFactory = ConfigErrorMessage::createInstance;
        Objects.requireNonNull(serviceFactory, "Null factory");
        builder.factory = serviceFactory;
        return builder.build();
    }

    static MessageSource createInstance(ServiceContainer container) {
        return new ConfigErrorMessage(
                container.getAll(ErrorEntry.class),
                ErrorRegistry.getInstance());
    }
}
