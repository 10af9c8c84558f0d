/*
 * Holds one custom parameter as a collector value, logs each change at debug level, and reports a
 * value type based on the runtime class of the stored value. loadCustomParams reads the saved
 * parameter list from persistent storage and parses it. It then rebuilds each value from its text
 * form according to the type declared on the entry.
 */
package o;

import java.util.ArrayList;
import java.util.Locale;

final class CustomParamsCollector extends BaseCollector {
    @Override
    protected final CollectorId getCollectorId() {
        // Static field read through a typed null reference
        return ((CollectorRegistry.Entries) null).customParams;
    }

    protected final void setCustomParam(CustomParam customParam) {
        super.setValue(customParam);
        // Locale.US keeps the log text the same on every device locale. The logger singleton is
        // created on first use.
        String format = String.format(Locale.US, "Collectors > set custom params: %s", new Object[]{customParam.toString()});
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(LogLevel.DEBUG, format);
    }

    @Override
    protected final void setValue(Object obj) {
        CustomParam customParam = (CustomParam) obj;
        super.setValue(customParam);
        String format = String.format(Locale.US, "Collectors > set custom params: %s", new Object[]{customParam.toString()});
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(LogLevel.DEBUG, format);
    }

    @Override
    protected final ValueType resolveType() {
        // A null value reports TypeString and a Float reports TypeDouble, so only Integer, Long,
        // Double and Boolean get their own matching type. Any other class falls back to
        // TypeString.
        if (((CustomParam) getValue()).value == null) {
            return ValueType.TypeString;
        }
        if (((CustomParam) getValue()).value instanceof Integer) {
            return ValueType.TypeInteger;
        }
        if (((CustomParam) getValue()).value instanceof Double) {
            return ValueType.TypeDouble;
        }
        if (((CustomParam) getValue()).value instanceof Long) {
            return ValueType.TypeLong;
        }
        if (((CustomParam) getValue()).value instanceof Boolean) {
            return ValueType.TypeBoolean;
        }
        if (((CustomParam) getValue()).value instanceof Float) {
            return ValueType.TypeDouble;
        }
        return ValueType.TypeString;
    }

    protected static ArrayList<CustomParam> loadCustomParams() {
        if (CustomParamsParser.instance == null) {
            CustomParamsParser.instance = new CustomParamsParser();
        }
        // The store is recreated when either its instance or its backing storage is missing.
        if (PersistentStore.instance == null || PersistentStore.storage == null) {
            PersistentStore.instance = new PersistentStore<>();
        }
        ArrayList<CustomParam> stored = CustomParamsParser.parse(PersistentStore.get(PersistentStore.Key.CUSTOM_PARAMETERS));
        ArrayList<CustomParam> result = new ArrayList<>();
        // When nothing is stored, the result is an empty list, not null.
        if (stored == null) {
            return result;
        }
        for (CustomParam customParam : stored) {
            // Null entries and entries without a type are dropped. TypeNull entries keep their
            // value unchanged.
            if (!(customParam == null || customParam.type == null)) {
                CustomParam.Type type = customParam.type;
                Object value = customParam.value;
                if (type != CustomParam.Type.TypeNull) {
                    if (type == CustomParam.Type.TypeString) {
                        value = value.toString();
                    } else if (type == CustomParam.Type.TypeInteger) {
                        // The value is parsed as a Double and truncated: "3.9" becomes 3.9, then
                        // longValue 3, then int 3. A value beyond the int range wraps when it is
                        // narrowed from long.
                        value = Integer.valueOf((int) Double.valueOf(String.valueOf(value)).longValue());
                    } else if (type == CustomParam.Type.TypeLong) {
                        // Long values also pass through Double, so "7.5" becomes 7.
                        value = Long.valueOf((long) Double.valueOf(String.valueOf(value)).doubleValue());
                    } else if (type == CustomParam.Type.TypeDouble) {
                        value = Double.valueOf(String.valueOf(value));
                    } else if (type == CustomParam.Type.TypeFloat) {
                        value = Float.valueOf(String.valueOf(value));
                    } else if (type == CustomParam.Type.TypeBoolean) {
                        String text = String.valueOf(value);
                        // Booleans accept "true" or "1" and "false" or "0" in any letter case. Any
                        // other text, such as "yes", becomes null, and the entry is still kept.
                        if (text.toLowerCase().equals("true") || text.toLowerCase().equals("1")) {
                            value = Boolean.TRUE;
                        } else if (text.toLowerCase().equals("false") || text.toLowerCase().equals("0")) {
                            value = Boolean.FALSE;
                        } else {
                            value = null;
                        }
                    } else {
                        value = null;
                    }
                }
                customParam.value = value;
                result.add(customParam);
            }
        }
        return result;
    }

    protected CustomParamsCollector(CollectorSettings collectorSettings) {
        super(collectorSettings);
    }
}
