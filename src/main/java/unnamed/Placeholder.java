/*
 * An empty class; ScaleListener's public constructor takes one and ignores it.
 */
package unnamed;

class Placeholder
{
}
