/*
 * Shifts the achievements granted in the caveman entity's method a(DamageSource, int) up by one
 * tier. The load of achieve5cavemanice now yields achieve10cavemanice, and the load of
 * achieve1cavemanice now yields achieve5cavemanice. Both edits search backward from the method's
 * last return. They leave the original GETSTATIC in place and jump over it.
 */
package de.welbevik.nil125fix.morecreepsandweirdos.fixcavemanachievements;

import de.welbevik.nil125fix.MiniPlusTransformer;

import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("CREEPSEntityCaveman")
public class CREEPSEntityCavemanTransformer extends MiniPlusTransformer {
    @Patch.Method("a(Lnet/minecraft/src/DamageSource;I)Z")
    public void fixAchievements(PatchContext ctx) {
        ctx.jumpToLastReturn();

        // Replace each achievement load with the next higher one by jumping over the original instruction
        var res = ctx.searchBackward(
                GETSTATIC("mod_MoreCreepsAndWeirdos", "achieve5cavemanice", "Lnet/minecraft/src/Achievement;")
        );
        var Lskip = new LabelNode();
        res.jumpBefore();
        // The replacement pushes one Achievement, just as the skipped load does, so the stack
        // stays balanced at Lskip.
        ctx.add(
                GETSTATIC("mod_MoreCreepsAndWeirdos", "achieve10cavemanice", "Lnet/minecraft/src/Achievement;"),
                GOTO(Lskip)
        );
        res.jumpAfter();
        ctx.add(
                Lskip
        );

        res = ctx.searchBackward(
                GETSTATIC("mod_MoreCreepsAndWeirdos", "achieve1cavemanice", "Lnet/minecraft/src/Achievement;")
        );
        Lskip = new LabelNode();
        res.jumpBefore();
        ctx.add(
                GETSTATIC("mod_MoreCreepsAndWeirdos", "achieve5cavemanice", "Lnet/minecraft/src/Achievement;"),
                GOTO(Lskip)
        );
        res.jumpAfter();
        ctx.add(
                Lskip
        );
    }
}
