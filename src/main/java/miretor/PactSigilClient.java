/*
 * Client-side entry point, limited to the client environment; its initializer does nothing.
 */
package miretor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PactSigilClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	
	}
}
