/*
 * Holds sixteen nullable fields on top of BaseModel and defines value equality over all of them
 * plus the superclass state. equals and hashCode visit the same sixteen fields in the same order
 * and both start from the superclass result, so objects that are equal always produce equal
 * hashes. Two Integer fields and fourteen String fields are compared by value, and two nulls count
 * as a match.
 */
package o;

public final class PointsBalance extends BaseModel {
  /**
   * All sixteen fields can be null, and equals and hashCode treat null as a valid value.
   */
  private Integer writeCode;
  private String notifyLabel;
  private String cancelLabel;
  private String cancelAllLabel;
  private Integer binderCode;
  private String descriptorLabel;
  private String interfaceName;
  private String setDefaultLabel;
  private String sideChannelStubProxy;
  private String sideChannelStub;
  private String sideChannelDefault;
  private String sideChannel;
  private String defaultImplLabel;
  private String parcelizedAction;
  private String readLabel;
  private String transactLabel;
  /**
   * Compares the superclass state first and then each field, returning false at the first field
   * that differs.
   */
  @Override public final boolean equals(Object obj) {
    if(this == obj)
      return true;
    // Equality requires the exact same runtime class, so a BaseModel of any other type is never
    // equal even when its shared state matches.
    if(obj == null || getClass() != obj.getClass()) {
      return false;
    }
    // Inherited state decides first; if BaseModel reports a difference, the fields here are never
    // examined.
    if(!super.equals(obj))
      return false;
    PointsBalance other = (PointsBalance) obj;
    // Null-safe per-field rule: two nulls match, null against a value does not, and otherwise
    // String.equals compares the contents.
    if(readLabel != null ? !readLabel.equals(other.readLabel) : other.readLabel != null) {
      return false;
    }
    if(transactLabel != null ? !transactLabel.equals(other.transactLabel) : other.transactLabel != null) {
      return false;
    }
    if(sideChannelStub != null ? !sideChannelStub.equals(other.sideChannelStub) : other.sideChannelStub != null) {
      return false;
    }
    if(defaultImplLabel != null ? !defaultImplLabel.equals(other.defaultImplLabel) : other.defaultImplLabel != null) {
      return false;
    }
    if(parcelizedAction != null ? !parcelizedAction.equals(other.parcelizedAction) : other.parcelizedAction != null) {
      return false;
    }
    if(sideChannelStubProxy != null ? !sideChannelStubProxy.equals(other.sideChannelStubProxy) : other.sideChannelStubProxy != null) {
      return false;
    }
    if(interfaceName != null ? !interfaceName.equals(other.interfaceName) : other.interfaceName != null) {
      return false;
    }
    // Integer.equals compares numeric values, so two separate Integer objects holding 5 are equal.
    if(binderCode != null ? !binderCode.equals(other.binderCode) : other.binderCode != null) {
      return false;
    }
    if(setDefaultLabel != null ? !setDefaultLabel.equals(other.setDefaultLabel) : other.setDefaultLabel != null) {
      return false;
    }
    if(writeCode != null ? !writeCode.equals(other.writeCode) : other.writeCode != null) {
      return false;
    }
    if(descriptorLabel != null ? !descriptorLabel.equals(other.descriptorLabel) : other.descriptorLabel != null) {
      return false;
    }
    if(cancelLabel != null ? !cancelLabel.equals(other.cancelLabel) : other.cancelLabel != null) {
      return false;
    }
    if(cancelAllLabel != null ? !cancelAllLabel.equals(other.cancelAllLabel) : other.cancelAllLabel != null) {
      return false;
    }
    if(sideChannel != null ? !sideChannel.equals(other.sideChannel) : other.sideChannel != null) {
      return false;
    }
    if(notifyLabel != null ? !notifyLabel.equals(other.notifyLabel) : other.notifyLabel != null) {
      return false;
    }
    if(sideChannelDefault != null ? !sideChannelDefault.equals(other.sideChannelDefault) : other.sideChannelDefault != null) {
      return false;
    }
    return true;
  }
  /**
   * Folds each field into the superclass hash with the usual multiply-by-31 scheme, using 0 for a
   * null field.
   */
  @Override public final int hashCode() {
    // Starting from super.hashCode keeps hashCode consistent with equals, which also checks the
    // superclass.
    int hash = super.hashCode();
    // Example: with a superclass hash of 1 and readLabel "a" (hash 97) this gives 31 + 97 = 128;
    // each following null field then multiplies by 31 and adds 0.
    hash = 31*hash + (readLabel != null ? readLabel.hashCode() : 0);
    hash = 31*hash + (transactLabel != null ? transactLabel.hashCode() : 0);
    hash = 31*hash + (sideChannelStub != null ? sideChannelStub.hashCode() : 0);
    hash = 31*hash + (defaultImplLabel != null ? defaultImplLabel.hashCode() : 0);
    hash = 31*hash + (parcelizedAction != null ? parcelizedAction.hashCode() : 0);
    hash = 31*hash + (sideChannelStubProxy != null ? sideChannelStubProxy.hashCode() : 0);
    hash = 31*hash + (interfaceName != null ? interfaceName.hashCode() : 0);
    hash = 31*hash + (binderCode != null ? binderCode.hashCode() : 0);
    hash = 31*hash + (setDefaultLabel != null ? setDefaultLabel.hashCode() : 0);
    hash = 31*hash + (writeCode != null ? writeCode.hashCode() : 0);
    hash = 31*hash + (descriptorLabel != null ? descriptorLabel.hashCode() : 0);
    hash = 31*hash + (cancelLabel != null ? cancelLabel.hashCode() : 0);
    hash = 31*hash + (cancelAllLabel != null ? cancelAllLabel.hashCode() : 0);
    hash = 31*hash + (sideChannel != null ? sideChannel.hashCode() : 0);
    hash = 31*hash + (notifyLabel != null ? notifyLabel.hashCode() : 0);
    hash = 31*hash + (sideChannelDefault != null ? sideChannelDefault.hashCode() : 0);
    // Intermediate products may overflow int and wrap around; that is expected and does not break
    // consistency with equals.
    return hash;
  }
}
