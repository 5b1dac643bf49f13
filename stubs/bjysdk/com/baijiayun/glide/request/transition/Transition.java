// Stand-in for the SDK's repackaged image loader (com.baijiayun.glide): the animation a resource arrives with
// (the facade hands none).
package com.baijiayun.glide.request.transition;

/**
 * How a loaded resource is shown.
 */
public interface Transition<R> {
}
