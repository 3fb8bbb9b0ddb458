/*
 * Base for instruction-building transformers that resolve names through the active "nil125fix"
 * mappings and hand println removal to the shared PlusTransformer helper.
 */
package de.welbevik.nil125fix;

import java.util.Optional;

import nilloader.NilAgent;
import nilloader.api.ASMTransformer;
import nilloader.api.lib.mini.InsnBuilder;
import nilloader.api.lib.mini.PatchContext;

public abstract class AdvPlusTransformer extends InsnBuilder implements PlusTransformer, ASMTransformer {
    public AdvPlusTransformer() {
        // getActiveMappings may return null, and ofNullable passes that on to InsnBuilder as an
        // empty Optional.
        super(Optional.ofNullable(NilAgent.getActiveMappings("nil125fix")));
    }

    @Override
    public void removePrintlns(PatchContext ctx) {
        PlusTransformer.Utils.removePrintlns(this, ctx);
    }
}
