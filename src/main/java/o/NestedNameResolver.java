/*
 * Builds dotted tag names for nested elements: the element name at an index of the descriptor is
 * appended to the current tag, so a child under a parent tag gets a path-style name. getTag and
 * readFullName compute the same result, and both go through the overridable getNestedName and
 * joinNames.
 */
package o;

public abstract class NestedNameResolver extends TaggedReader {
    @Override
    public final Object getTag(JsonCreator$Mode descriptor, int i) {
        NullChecks.checkNotNullParameter(descriptor, "$this$getTag");
        String nestedName = getNestedName(descriptor, i);
        NullChecks.checkNotNullParameter(nestedName, "nestedName");
        String str = (String) currentTagOrNull();
        if (str == null) {
            // No current tag means top level, so the child name is used bare.
            str = "";
        }
        return joinNames(str, nestedName);
    }

    protected final String readFullName(JsonCreator$Mode descriptor, int i) {
        NullChecks.checkNotNullParameter(descriptor, "$this$getTag");
        String nestedName = getNestedName(descriptor, i);
        NullChecks.checkNotNullParameter(nestedName, "nestedName");
        String str = (String) currentTagOrNull();
        if (str == null) {
            str = "";
        }
        return joinNames(str, nestedName);
    }

    protected String getNestedName(JsonCreator$Mode descriptor, int i) {
        NullChecks.checkNotNullParameter(descriptor, "desc");
        return descriptor.INotificationSideChannel(i);
    }

    protected String joinNames(String parentName, String childName) {
        NullChecks.checkNotNullParameter(parentName, "parentName");
        NullChecks.checkNotNullParameter(childName, "childName");
        if (parentName.length() == 0) {
            return childName;
        }
        // Example: parent "user" and child "name" give "user.name".
        parentName = parentName + '.' + childName;
        return parentName;
    }
}
