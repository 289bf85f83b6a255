package com.example.instantsleep;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The subscriber method is not static, so an instance must be registered on the event bus.
 */
public class SleepHandler {
    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        // Everything below needs a ServerPlayer; for any other player the event is left untouched.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        ServerLevel level = (ServerLevel) serverPlayer.m_9236_();

        // Check if it is night
        long timeOfDay = level.m_46468_() % 24000L;
        // Ticks repeat every 24000 per day, so a running total of 36000 gives 12000, which still
        // counts as day; both bounds count as night.
        boolean isNight = timeOfDay >= 12541 && timeOfDay <= 23458;
        if (!isNight) return;

        // Override vanilla sleep result
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);

        // Set time to morning
        level.m_8615_(level.m_46468_() - timeOfDay + 24000L + 1000L);

        // Clear storm and rain
        level.m_8606_(0, 0, false, false);

        // Switch the boolean game rule on for this server
        level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(true, level.m_7654_());

        // Send message
        serverPlayer.m_213846_(Component.m_237113_("☀️ You slept instantly. Good morning!"));
    }
}
