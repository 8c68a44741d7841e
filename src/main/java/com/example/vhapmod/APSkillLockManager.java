package com.example.vhapmod;

import java.util.HashSet;
import java.util.Set;

// The skill ids Archipelago has unlocked for the player on this client.
public class APSkillLockManager {
    private static Set<String> clientUnlockedSkills = new HashSet<>();

    public static void setClientUnlockedSkills(Set<String> skills) {
        clientUnlockedSkills = new HashSet<>(skills);
    }

    public static boolean isSkillUnlockedClient(String skillId) {
        return clientUnlockedSkills.contains(skillId);
    }
}
