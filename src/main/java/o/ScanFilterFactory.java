/*
 * Turns beacon layouts, and optionally regions, into Android BLE ScanFilter objects.
 * createScanFilters loops over each region, or over one null region when none are given. For each
 * region it loops over every layout and asks buildFilters for ManufacturerFilter records. It then
 * turns each record into a ScanFilter by checking, in order, a 16-bit service UUID, 128-bit
 * service data, and finally manufacturer data with a mask. buildFilters has a special path for
 * type code 533 when region identifiers are present, which yields a single filter; otherwise it
 * yields one filter per manufacturer id.
 */
package o;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScanFilterFactory
{
    private List<ManufacturerFilter> buildFilters(BeaconLayout trigger, final List<BeaconIdentifier> prefixModules) {
        final ArrayList<ManufacturerFilter> list = new ArrayList<ManufacturerFilter>();
        long typeCode;
        // A missing type code or a missing offset becomes -1, and that value then flows into the
        // byte-length and offset arithmetic below.
        if (trigger.matchingTypeCode == null) {
            typeCode = -1L;
        }
        else {
            typeCode = trigger.matchingTypeCode.longValue();
        }
        int startOffset;
        if (trigger.typeCodeStartOffset == null) {
            startOffset = -1;
        }
        else {
            startOffset = trigger.typeCodeStartOffset.intValue();
        }
        int endOffset;
        if (trigger.typeCodeEndOffset == null) {
            endOffset = -1;
        }
        else {
            endOffset = trigger.typeCodeEndOffset.intValue();
        }
        // The type code is encoded into endOffset - startOffset + 1 bytes. Offsets 2 and 3 give 2
        // bytes; when both offsets are missing, -1 - (-1) + 1 gives 1 byte.
        final byte[] typeCodeBytes = BeaconLayout.notify(typeCode, endOffset - startOffset + 1);
        // Type code 533 gets a single filter built from up to three identifiers
        if (prefixModules != null && prefixModules.size() > 0 && prefixModules.get(0) != null && ((trigger.matchingTypeCode == null) ? -1L : trigger.matchingTypeCode.longValue()) == 533L) {
            // If the layout reports no manufacturer ids, this special case is skipped and the
            // general path below runs instead.
            final int[] manufacturerIds = trigger.getManufacturerIds();
            if (manufacturerIds.length > 0) {
                final int manufacturerId = manufacturerIds[0];
                final ManufacturerFilter manufacturerFilter = new ManufacturerFilter();
                manufacturerFilter.manufacturerId = manufacturerId;
                int length;
                // The layout is 2 type-code bytes, then the first identifier from index 2, the
                // second from index 18 and the third from index 20. So one identifier gives 18
                // bytes, two give 20 and three give 22; any other count also gives 18.
                if (prefixModules.size() == 2) {
                    length = 20;
                }
                else {
                    length = 18;
                }
                if (prefixModules.size() == 3) {
                    length = 22;
                }
                manufacturerFilter.data = new byte[length];
                // Indexes 0 and 1 are read here, so the encoded type code must hold at least 2
                // bytes, which means endOffset must be at least startOffset + 1.
                manufacturerFilter.data[0] = typeCodeBytes[0];
                manufacturerFilter.data[1] = typeCodeBytes[1];
                final byte[] firstIdentifier = prefixModules.get(0).cancelAll();
                // An identifier longer than its slot would write past the array and throw
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < firstIdentifier.length; ++i) {
                    manufacturerFilter.data[i + 2] = firstIdentifier[i];
                }
                if (prefixModules.size() > 1 && prefixModules.get(1) != null) {
                    final byte[] secondIdentifier = prefixModules.get(1).cancelAll();
                    for (int j = 0; j < secondIdentifier.length; ++j) {
                        manufacturerFilter.data[j + 18] = secondIdentifier[j];
                    }
                }
                if (prefixModules.size() > 2 && prefixModules.get(2) != null) {
                    final byte[] thirdIdentifier = prefixModules.get(2).cancelAll();
                    for (int k = 0; k < thirdIdentifier.length; ++k) {
                        manufacturerFilter.data[k + 20] = thirdIdentifier[k];
                    }
                }
                manufacturerFilter.mask = new byte[length];
                for (int l = 0; l < length; ++l) {
                    // Every mask byte is -1 (0xFF), so each data byte must match exactly.
                    manufacturerFilter.mask[l] = -1;
                }
                // A null UUID and empty service data steer createScanFilters into its
                // manufacturer-data branch for this filter.
                manufacturerFilter.serviceUuid = null;
                manufacturerFilter.serviceData = new byte[0];
                list.add(manufacturerFilter);
                return list;
            }
        }
        final int[] allManufacturerIds = trigger.getManufacturerIds();
        for (int count = allManufacturerIds.length, index = 0; index < count; ++index) {
            final int manufacturerId = allManufacturerIds[index];
            final ManufacturerFilter manufacturerFilter = new ManufacturerFilter();
            final Long serviceUuid = trigger.serviceUuid;
            // Data covers advertisement offsets 2 through endOffset. For example, startOffset 4
            // and endOffset 5 give 4 bytes: positions 0 and 1 are zero with mask 0 (any value
            // matches), and positions 2 and 3 hold the type-code bytes with mask -1. When
            // endOffset is -1, the length is -2, both arrays stay empty, and only the manufacturer
            // id is matched.
            final int dataLength = endOffset + 1 - 2;
            byte[] data = new byte[0];
            byte[] mask = new byte[0];
            if (dataLength > 0) {
                data = new byte[dataLength];
                mask = new byte[dataLength];
                for (int offset = 2; offset <= endOffset; ++offset) {
                    final int position = offset - 2;
                    // Offsets before startOffset are wildcards. From startOffset on, bytes are
                    // taken from the encoded type code, counting from its start.
                    if (offset < startOffset) {
                        data[position] = 0;
                        mask[position] = 0;
                    }
                    else {
                        data[position] = typeCodeBytes[offset - startOffset];
                        mask[position] = -1;
                    }
                }
            }
            manufacturerFilter.manufacturerId = manufacturerId;
            manufacturerFilter.data = data;
            manufacturerFilter.mask = mask;
            manufacturerFilter.serviceUuid = serviceUuid;
            // This overwrites the constructor's empty default with the layout's own 128-bit value,
            // which createScanFilters checks when no 16-bit UUID is set.
            manufacturerFilter.serviceData = trigger.serviceUuid128Bit;
            list.add(manufacturerFilter);
        }
        return list;
    }
    
    /**
     * Passes null regions, so each layout is processed once without any region identifiers.
     */
    public final List<ScanFilter> createScanFilters(final List<BeaconLayout> list) {
        return this.createScanFilters(list, null);
    }
    
    public final List<ScanFilter> createScanFilters(final List<BeaconLayout> list, final List<BeaconRegion> regions) {
        final ArrayList<BeaconRegion> regionsToScan = new ArrayList<BeaconRegion>();
        // A null list is replaced by a single null entry so that the layouts are still processed
        // once. A non-null empty list yields no filters at all.
        if (regions == null) {
            regionsToScan.add(null);
        }
        else {
            regionsToScan.addAll(regions);
        }
        final ArrayList<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        for (final BeaconRegion region : regionsToScan) {
            final Iterator<BeaconLayout> layoutIterator = list.iterator();
            while (layoutIterator.hasNext()) {
                // The region's cancel collection is copied into a new list for each layout before
                // it is passed to buildFilters.
                final Iterator<ManufacturerFilter> filterIterator = this.buildFilters(layoutIterator.next(), (region == null) ? null : new ArrayList(region.cancel)).iterator();
                while (filterIterator.hasNext()) {
                    final ManufacturerFilter manufacturerFilter = filterIterator.next();
                    final ScanFilter.Builder builder = new ScanFilter.Builder();
                    if (manufacturerFilter.serviceUuid != null) {
                        // The 16-bit value is formatted as four hex digits inside the Bluetooth
                        // base UUID; for example, 0x1234 becomes
                        // 00001234-0000-1000-8000-00805f9b34fb. With an all-ones mask, the UUID
                        // must match exactly.
                        final ParcelUuid uuid = ParcelUuid.fromString(String.format("0000%04X-0000-1000-8000-00805f9b34fb", manufacturerFilter.serviceUuid));
                        final ParcelUuid uuidMask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
                        OptBoolean.cancelAll();
                        builder.setServiceUuid(uuid, uuidMask);
                    }
                    else if (manufacturerFilter.serviceData.length != 0) {
                        // The first 16 bytes of the service data are turned into a UUID string
                        // through BeaconIdentifier.cancel, and the result is matched exactly with
                        // an all-ones mask.
                        final ParcelUuid uuid = ParcelUuid.fromString(BeaconIdentifier.cancel(manufacturerFilter.serviceData, 0, 16, true).toString());
                        final ParcelUuid uuidMask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
                        OptBoolean.cancelAll();
                        builder.setServiceUuid(uuid, uuidMask);
                    }
                    else {
                        // This is the fallback when neither kind of UUID is set: the service UUID
                        // is cleared and matching relies only on the manufacturer id, data and
                        // mask.
                        builder.setServiceUuid(null);
                        builder.setManufacturerData(manufacturerFilter.manufacturerId, manufacturerFilter.data, manufacturerFilter.mask);
                        OptBoolean.cancelAll();
                    }
                    final ScanFilter filter = builder.build();
                    OptBoolean.cancelAll();
                    scanFilters.add(filter);
                }
            }
        }
        return scanFilters;
    }
    
    /**
     * A plain record that carries filter inputs between buildFilters and createScanFilters. By
     * default it has no service UUID and empty service data, so unless these are set, the
     * manufacturer-data branch is chosen.
     */
    final class ManufacturerFilter
    {
        public byte[] data;
        public byte[] mask;
        public int manufacturerId;
        public Long serviceUuid;
        public byte[] serviceData;
        
        ManufacturerFilter() {
            this.serviceUuid = null;
            this.serviceData = new byte[0];
        }
    }
}
