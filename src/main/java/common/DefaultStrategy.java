/*
 * Package-private BaseStrategy subclass that adds nothing beyond a public no-argument constructor.
 */
package common;

class DefaultStrategy extends BaseStrategy
{
    
    public DefaultStrategy() {
    }
    
}
