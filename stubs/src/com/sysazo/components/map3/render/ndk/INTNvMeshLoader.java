/*
 * Stand-in for the native renderer library's mesh loader interface, written for this project.
 */
package com.sysazo.components.map3.render.ndk;

public interface INTNvMeshLoader {

    long getNative();
}
