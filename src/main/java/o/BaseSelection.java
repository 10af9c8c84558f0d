/*
 * Network task specialisation that only passes its callback to the base class.
 */
package o;

abstract class BaseSelection<L extends BaseNetworkTask.Callback> extends BaseNetworkTask<L> {
    BaseSelection(L l) {
        super(l);
    }
}
