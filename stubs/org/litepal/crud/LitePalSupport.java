// Replacement for LitePal's LitePalSupport: a plain base class, since this app only extends it.
package org.litepal.crud;

public class LitePalSupport {
}
