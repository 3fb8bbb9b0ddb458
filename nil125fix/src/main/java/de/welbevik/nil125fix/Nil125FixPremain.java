/*
 * The mod's start, run by the loader at premain as nil125fix.nilmod.css names it. It logs the Java
 * debug info and registers the transformers, those with the highest @PlusTransformer.Prioritised
 * priority first and unannotated ones last.
 */
package de.welbevik.nil125fix;

import de.welbevik.nil125fix.disabledebug.idresolver.IDResolverTransformer;
import de.welbevik.nil125fix.disabledebug.morecreepsandweirdosspawnrates.mod_MoreCreepsAndWeirdosTransformer;
import de.welbevik.nil125fix.disableupdatecheck.updatemanager.UpdateManagerTransformer;
import de.welbevik.nil125fix.matmos.usemirror.MAtExpansionFetcherTransformer;
import de.welbevik.nil125fix.morecreepsandweirdos.fixcavemanachievements.CREEPSEntityCavemanTransformer;
import de.welbevik.nil125fix.morecreepsandweirdos.fixhealthjitter.CREEPSEntityTransformer;
import de.welbevik.nil125fix.nei.bettersearchfield.GuiTextFieldTransformer;
import de.welbevik.nil125fix.vanilla.fixinfiniteoceans.GenLayerTransformer;
import de.welbevik.nil125fix.vanilla.fixserverlistempty.GuiMultiplayerTransformer;
import de.welbevik.nil125fix.vanilla.gameloadedsound.MinecraftTransformer;
import de.welbevik.nil125fix.vanilla.gameloadedsound.SoundPoolTransformer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import nilloader.NilAgent;
import nilloader.api.ASMTransformer;
import nilloader.api.NilLogger;

/**
 * The loader creates this class and calls run, once, at premain, so all transformers are
 * registered before the game's classes load.
 */
public class Nil125FixPremain implements Runnable {
    public static final NilLogger log = NilLogger.get("nil125fix");
    /**
     * Wrapped with ofNullable because getActiveMappings can give null when no mappings are active,
     * so users of this field must handle the empty case.
     */
    public static final Optional<Map<String, String>> mappings = Optional.ofNullable(NilAgent.getActiveMappings("nil125fix"));

    @Override
    public void run() {
        PlusTransformer.Utils.printDebugInfo();
        // Copied into an ArrayList because List.of gives an immutable list, and the sort below has
        // to reorder it in place.
        List<ASMTransformer> transformers = new ArrayList<>(List.of(
                new IDResolverTransformer(),
                new mod_MoreCreepsAndWeirdosTransformer(),
                new UpdateManagerTransformer(),
                new CREEPSEntityCavemanTransformer(),
                new CREEPSEntityTransformer(),
                new GuiTextFieldTransformer(),
                new GenLayerTransformer(),
                new GuiMultiplayerTransformer(),
                new MinecraftTransformer(),
                new SoundPoolTransformer(),
                new MAtExpansionFetcherTransformer()
        ));
        // Sorts by descending priority; List.sort is stable, so transformers with equal priority
        // keep the order listed above. For example, priorities 10, none and 5 sort to 10, 5, none,
        // since none counts as Long.MIN_VALUE.
        transformers.sort(Comparator.comparingLong(Nil125FixPremain::priority).reversed());
        // Registering in sorted order puts the highest priority first in the loader's list.
        transformers.forEach(NilAgent::registerTransformer);
    }

    /**
     * Class.getAnnotation only sees annotations retained at run time, so Prioritised must keep
     * runtime retention to take effect here.
     */
    private static long priority(ASMTransformer transformer) {
        PlusTransformer.Prioritised prioritised = transformer.getClass().getAnnotation(PlusTransformer.Prioritised.class);
        return prioritised == null ? Long.MIN_VALUE : prioritised.priority();
    }
}
