/*
 * Stand-in, not part of the app: the type of AppHelper's unused "dispatcher" field, a library
 * class that no served package holds under this name. It has no members because nothing calls any.
 */
package c.b.a.a.a.a;

public class s0 {
}
