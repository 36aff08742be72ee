/*
 * A single callback that carries only a result string and has no start step.
 */
package com.dorvaza.interfaces;

public interface RadioViewListener {
    void onEnd(String success);
}
