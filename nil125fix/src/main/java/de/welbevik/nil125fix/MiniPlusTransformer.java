/*
 * Combines MiniTransformer patching with the PlusTransformer helpers for the patch classes below.
 */
package de.welbevik.nil125fix;

import nilloader.api.ClassRetransformer;
import nilloader.api.lib.mini.MiniTransformer;

public abstract class MiniPlusTransformer extends MiniTransformer implements PlusTransformer, ClassRetransformer {}
