/*
 * List section of DeviceInfoItem entries; items refers to the same list that is handed to the
 * ListSection constructor.
 */
package o;

import java.util.ArrayList;

public final class DeviceInfoList extends ListSection<DeviceInfoItem> {
    public String subtitle;
    public String title;
    public ArrayList<DeviceInfoItem> items;

    public DeviceInfoList(String str, ArrayList<DeviceInfoItem> arrayList) {
        super(str, arrayList);
        this.items = arrayList;
    }
}
