/*
 * Empty subclass of BaseListModel, adding no fields or behaviour of its own.
 */
package o;

class SmartCardsBase extends BaseListModel {

    public SmartCardsBase() {
    }
}
