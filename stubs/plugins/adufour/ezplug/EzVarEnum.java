package plugins.adufour.ezplug;

/**
 * Stand-in of EzPlug's field to choose one value of an enum. It starts on the first value.
 */
public class EzVarEnum<T extends Enum<T>> extends EzVar<T> {

    private T[] _values;

    public EzVarEnum(final String label, final T[] values) {
        super(label, values[0]);
        _values = values;
    }

    // The value whose displayed text is text.
    @Override
    void setValueAsText(final String text) {
        for(final T value : _values) {
            if(value.toString().equals(text)) {
                setValue(value);
                return;
            }
        }
        throw new IllegalArgumentException("No value '" + text + "' in the field " + getLabel());
    }
}
