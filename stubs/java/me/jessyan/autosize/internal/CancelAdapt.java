// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served by Maven Central: the marker for screens that keep the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
