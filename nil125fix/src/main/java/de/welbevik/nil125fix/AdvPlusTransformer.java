/*
 * Base for ASM transformers that build instructions with the shared mappings from Nil125FixPremain
 * and reuse the PlusTransformer helpers.
 */
package de.welbevik.nil125fix;

import nilloader.api.ASMTransformer;
import nilloader.api.lib.mini.InsnBuilder;

public abstract class AdvPlusTransformer extends InsnBuilder implements PlusTransformer, ASMTransformer {
    public AdvPlusTransformer() {
        super(Nil125FixPremain.mappings);
    }
}
