package com.quateto.tensura_better_subs.config;

import io.github.manasmods.manascore.config.ManasConfig;
import io.github.manasmods.manascore.config.ManasSubConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The mod's settings. Acquisition rules are plain strings whose parts are separated by spaces; a
 * rule naming an unknown skill is skipped.
 */
public class ExpandedSkillConfig extends ManasConfig {
    public boolean subordinatePlayerSkillMenu = false;
    public boolean subordinatePlayerSkillManipulation = false;
    /**
     * Both groups keep their defaults until the config loader fills them.
     */
    public SkillGranting SkillGranting = new SkillGranting();
    public SkillAcquisition SkillAcquisition = new SkillAcquisition();

    public static class SkillGranting extends ManasSubConfig {
        public boolean allowNonSkillGrants = false;
        public double defaultAbilityGrantCost = 1000.0;
        public double skillGrantCostMultiplier = 1.0;
        public double ownerCostMultiplier = 0.5;
        public int skillGrantCooldown = 1200;
    }

    /**
     * ExpandedSkillStorage re-reads and re-parses these lists on every tally, tick and item use,
     * so a changed list takes effect on the next call.
     */
    public static class SkillAcquisition extends ManasSubConfig {
        /** "<skill id> <max EP>" */
        public List<String> epSkills = new ArrayList<>(List.of("tensura:haki 100000"));
        /** "<entity type id> <skill id> <kills>" */
        public List<String> killSkills = new ArrayList<>(List.of("tensura:orc_disaster tensura:mortal_fear 1"));
        /** "<skill id> <damage taken>" */
        public List<String> damageSkills = new ArrayList<>(List.of("tensura:corrosion 5000"));
        /** "<item id> <skill id>" */
        public List<String> skillItems = new ArrayList<>();
    }
}
