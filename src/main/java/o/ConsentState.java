package o;

/**
 * Field names don't match the constructor. primaryDir holds terms, secondaryDir personal data,
 * tertiaryDir password, quaternaryDir promotion and deviceProtectedContext the phone value.
 */
public class ConsentState {
    public PhoneValue deviceProtectedContext;
    public ConsentValue primaryDir;
    public ConsentValue secondaryDir;
    public ConsentValue tertiaryDir;
    public ConsentValue quaternaryDir;

    private ConsentState() {
    }

    public ConsentState(PhoneValue phoneVal, ConsentValue termsVal, ConsentValue personalDataVal, ConsentValue passwordVal, ConsentValue promotionVal) {
        this.deviceProtectedContext = phoneVal;
        this.primaryDir = termsVal;
        this.secondaryDir = personalDataVal;
        this.tertiaryDir = passwordVal;
        this.quaternaryDir = promotionVal;
    }
}
