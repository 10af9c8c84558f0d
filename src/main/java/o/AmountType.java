/*
 * Looks up a constant by its exact, case-sensitive name and returns null when no constant matches.
 */
package o;

public enum AmountType
{
  code, mobileInvitation;

  protected static AmountType fromName(String name)
  {
    if (code.name().equals(name))
      return code;
    if (mobileInvitation.name().equals(name))
      return mobileInvitation;
    return null;
  }
}
