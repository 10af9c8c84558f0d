/*
 * Plain data holder: a request entry, nine strings and three flags, with no behaviour.
 */
package o;

final class SignData {
    RequestData.Entry request;
    String first, second, third;
    String fourth, fifth, sixth;
    String seventh, eighth, ninth;
    boolean flagB, flagA, flagC;
}
