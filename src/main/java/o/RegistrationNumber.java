/*
 * A concrete subclass that adds nothing to LoyaltyCardBase beyond an empty public constructor.
 */
package o;

class RegistrationNumber extends LoyaltyCardBase
{
  public RegistrationNumber()
  {
  }
}
