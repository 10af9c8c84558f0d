/*
 * Abstract source whose subclasses supply a list of DataEntry objects on request.
 */
package common;

import java.util.List;

public abstract class DataEntrySource
{
    public abstract List<DataEntry> getEntries();
}
