// Stand-in for ManasCore's ManasConfig: a config object whose public fields are its settings.
package io.github.manasmods.manascore.config;

public abstract class ManasConfig {
}
