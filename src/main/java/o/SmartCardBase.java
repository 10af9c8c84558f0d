/*
 * Empty subclass of BaseModel; it adds no fields or behaviour of its own.
 */
package o;

class SmartCardBase extends BaseModel {

    public SmartCardBase() {
    }
}
