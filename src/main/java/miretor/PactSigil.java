/*
 * Mod entry point that, on initialization, builds the pact sigil item under the key
 * pact-sigil:miretor, registers it through registerItem and adds it to a creative tab through an
 * ItemGroupEvents listener. PACT_SIGIL_ITEM is static shared state assigned here, and the tab
 * listener reads it when the event fires, after this assignment.
 */
package miretor;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import miretor.item.PactSigilItem;

public class PactSigil implements ModInitializer {
	
	public static final String MOD_ID = "pact-sigil";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Custom item
	public static class_1792 PACT_SIGIL_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Pact Sigil Mod!");

		// Register custom item
		var itemId = class_2960.method_60655(MOD_ID, "miretor");
		var itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
		
		// The factory receives the settings after registerItem has applied the key, then wraps
		// them in PactSigilItem with method_7889(1) set again.
		PACT_SIGIL_ITEM = registerItem(
			itemKey,
			settings -> new PactSigilItem(settings.method_7889(1)),
			new class_1792.class_1793().method_63686(itemKey).method_7889(1)
		);

		// Add to creative tab
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register((itemGroup) -> itemGroup.method_45421(PACT_SIGIL_ITEM));

		LOGGER.info("Pact Sigil Mod initialized successfully!");
	}

	// Applies the registry key to the settings, builds the item and registers it
	private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
			Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		// The key is applied before the factory runs, so the item built from these settings
		// carries it.
		class_1792.class_1793 idSettings = settings.method_63686(key);
		T item = factory.apply(idSettings);
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
