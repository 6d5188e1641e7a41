package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.event.PigeonDanceManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class PigeonAnimationState {

    // Gestisce le animazioni del piccione in base allo stato dell'entità
    public static PlayState handleAnimation(PigeonEntity pigeon, AnimationState<PigeonEntity> state) {

        // PRIORITÀ 1: Sitting ha priorità su tutto
        if (pigeon.isSitting()) {
            return state.setAndContinue(getSitAnimation());
        }

        // PRIORITÀ 2: Dancing
        if (pigeon.isDancing()) {
            DanceType danceType = pigeon.getDanceType();
            // Only JUKEBOX dances get a dance loop; any other dance type falls through to the
            // flight and movement checks below.
            if (danceType == DanceType.JUKEBOX) {
                return state.setAndContinue(getDanceAnimationForCurrent(pigeon));
            }
        }

        // PRIORITÀ 3: Fly To Owner - gestito autonomamente
        if (pigeon.isFlyingToOwner()) {
            // Usa getFlightPhase() per determinare l'animazione corretta
            int flightPhase = pigeon.getFlightPhase();

            // Phases 2 and 3 share the fly loop, and 5 shares idle with unknown phases.
            switch (flightPhase) {
                case 1: // Climb Up - animazione di arrampicata
                    return state.setAndContinue(getClimbAnimation());
                case 2: // Fly Up
                    return state.setAndContinue(getFlyAnimation());
                case 3: // Cruise - volo orizzontale
                    return state.setAndContinue(getFlyAnimation());
                case 4: // Descent - dipende da quanto vicino al terreno
                    // More than 3 blocks up keeps the fly loop. For example, Y 70 over ground 66
                    // gives 4, so it flies; at 68 it gives 2, so it climbs.
                    double heightAboveGround = pigeon.getY() - PigeonMovementHelper.getGroundHeight(pigeon);
                    if (heightAboveGround > 3.0) { // Ancora alto, volo normale
                        return state.setAndContinue(getFlyAnimation());
                    } else { // Vicino al terreno, climbing down
                        return state.setAndContinue(getClimbAnimation());
                    }
                case 5: // Landing - dovrebbe essere quasi a terra
                    return state.setAndContinue(getIdleAnimation());
                default: // Fase sconosciuta, fallback
                    return state.setAndContinue(getIdleAnimation());
            }
        }

        // PRIORITÀ 4: Movement states (solo quando non in volo)
        if (pigeon.isClimbing()) {
            return state.setAndContinue(getClimbAnimation());
        } else if (pigeon.isFollowing()) {
            return state.setAndContinue(getFollowAnimation());
        } else if (pigeon.isRunning()) {
            return state.setAndContinue(getRunAnimation());
        } else if (pigeon.isWalking()) {
            return state.setAndContinue(getWalkAnimation());
        }

        // FALLBACK: Idle (quando non c'è nessuna attività specifica)
        return state.setAndContinue(getIdleAnimation());
    }

    /**
     * Restituisce l'animazione di dance corretta basata sull'animazione corrente
     */
    public static RawAnimation getDanceAnimationForCurrent(PigeonEntity pigeon) {
        int danceIndex = pigeon.getCurrentDanceAnimation();
        // Any index outside 1 to 4, including an unset 0, plays DANCE1.
        return switch (danceIndex) {
            case 1 -> DANCE1;
            case 2 -> DANCE2;
            case 3 -> DANCE3;
            case 4 -> DANCE4;
            default -> DANCE1; // Fallback a dance1
        };
    }

    /**
     * Seleziona casualmente l'animazione iniziale di dance e resetta i contatori
     */
    public static void selectInitialDanceAnimation(PigeonEntity pigeon) {
        RandomSource random = pigeon.getRandom();
        // nextInt(4) gives 0 to 3, so the +1 maps it onto dance indexes 1 to 4.
        int randomAnimation = random.nextInt(4) + 1; // 1-4
        pigeon.setCurrentDanceAnimation(randomAnimation);
        pigeon.setLastDanceAnimation(randomAnimation);
        pigeon.setDanceStartTick(pigeon.tickCount);

        // Resetta il contatore di riproduzioni dell'animazione iniziale
        pigeon.resetDancePlayCount(randomAnimation);
    }

    /**
     * Gestisce autonomamente il cambio delle animazioni dance con il sistema di protagonista
     */
    public static void handleAutonomousDanceSwitching(PigeonEntity pigeon) {
        int currentAnimation = pigeon.getCurrentDanceAnimation();
        int danceDuration = PigeonDanceManager.getDanceDuration(currentAnimation);
        // Dance 2 switches after one full play; the others loop 6 times. For a dance lasting D
        // ticks, the lead switches after about 6·D ticks.
        int requiredPlays = (currentAnimation == 2) ? 1 : 6;

        // Verifica se questo piccione è il protagonista
        boolean isLeadPigeon = isLeadPigeon(pigeon);

        // Only the lead advances play counts and picks the next dance. Other pigeons just copy the
        // jukebox's stored animation.
        if (isLeadPigeon) {
            // Solo il protagonista gestisce il timing
            if (shouldSwitchDance(pigeon, currentAnimation, danceDuration, requiredPlays)) {
                switchToNextDanceAnimation(pigeon);
            }
        } else {
            // I piccioni non-protagonisti si sincronizzano con l'animazione del protagonista
            BlockPos jukeboxPos = pigeon.findNearbyJukebox();
            // Without a nearby jukebox, or before the lead has stored an animation, a follower
            // keeps its own animation.
            if (jukeboxPos != null) {
                String jukeboxKey = PigeonDanceManager.posToKey(jukeboxPos);
                Integer leadAnimation = PigeonDanceManager.jukeboxDanceAnimations.get(jukeboxKey);

                // The Integer is unboxed here, so this compares values.
                if (leadAnimation != null && leadAnimation != currentAnimation) {
                    forceSyncDanceAnimation(pigeon, leadAnimation);
                }
            }
        }
    }

    /**
     * Forza la sincronizzazione con l'animazione del protagonista
     */
    private static void forceSyncDanceAnimation(PigeonEntity pigeon, int targetAnimation) {
        int oldAnimation = pigeon.getCurrentDanceAnimation();

        pigeon.setCurrentDanceAnimation(targetAnimation);
        // The counter and start tick are updated as on a lead switch, so a follower's own timing
        // restarts from the sync.
        pigeon.setLastDanceAnimation(oldAnimation);
        pigeon.setDanceSwitchCounter(pigeon.getDanceSwitchCounter() + 1);

        // Resetta i contatori per la nuova animation
        pigeon.resetDancePlayCount(targetAnimation);
        pigeon.setDanceStartTick(pigeon.tickCount);

    }

    /**
     * Verifica se è ora di cambiare animazione di dance
     */
    private static boolean shouldSwitchDance(PigeonEntity pigeon, int currentAnimation, int danceDuration, int requiredPlays) {
        // The start tick is reset to now on each completed play, not advanced by the duration, so
        // ticks beyond the duration are dropped.
        int timeElapsed = pigeon.tickCount - pigeon.getDanceStartTick();

        // Se è passato abbastanza tempo per completare una riproduzione dell'animation
        if (timeElapsed >= danceDuration) {
            // Incrementa il contatore di riproduzioni
            pigeon.incrementDancePlayCount(currentAnimation);
            pigeon.setDanceStartTick(pigeon.tickCount);

            // Verifica se ha riprodotto abbastanza volte
            Integer currentPlayCount = pigeon.getDancePlayCount(currentAnimation);
            // With no recorded count, this never reports a switch.
            return currentPlayCount != null && currentPlayCount >= requiredPlays;
        }

        return false;
    }

    /**
     * Passa all'animazione successiva
     */
    private static void switchToNextDanceAnimation(PigeonEntity pigeon) {
        int currentAnimation = pigeon.getCurrentDanceAnimation();
        RandomSource random = pigeon.getRandom();

        int nextAnimation;
        // Redraws until the index differs from the current one; with 4 choices each draw succeeds
        // 3 times in 4. A current index outside 1 to 4 accepts the first draw.
        do {
            nextAnimation = random.nextInt(4) + 1; // 1-4
        } while (nextAnimation == currentAnimation); // Evita di ripetere la stessa animation

        pigeon.setCurrentDanceAnimation(nextAnimation);
        pigeon.setLastDanceAnimation(currentAnimation);
        pigeon.setDanceSwitchCounter(pigeon.getDanceSwitchCounter() + 1);

        // Resetta i contatori per la nuova animation
        pigeon.resetDancePlayCount(nextAnimation);
        pigeon.setDanceStartTick(pigeon.tickCount);

        // Notifica i piccioni nelle vicinanze del cambio di animation
        notifyNearbyPigeonsOfSwitch(pigeon, nextAnimation);

    }

    /**
     * Notifica i piccioni nelle vicinanze del cambio di animation sincronizzata
     */
    private static void notifyNearbyPigeonsOfSwitch(PigeonEntity pigeon, int danceAnimation) {
        // Trova il jukebox vicino al piccione
        BlockPos jukeboxPos = pigeon.findNearbyJukebox();
        // With no jukebox in range, the switch stays local to this pigeon.
        if (jukeboxPos == null) return;

        // Aggiorna il sistema di protagonista
        String jukeboxKey = PigeonDanceManager.posToKey(jukeboxPos);
        PigeonDanceManager.jukeboxLastSwitchTimes.put(jukeboxKey, pigeon.level().getGameTime());
        PigeonDanceManager.jukeboxDanceAnimations.put(jukeboxKey, danceAnimation);
    }

    /**
     * Verifica se questo piccione è il protagonista del jukebox
     */
    private static boolean isLeadPigeon(PigeonEntity pigeon) {
        BlockPos jukeboxPos = pigeon.findNearbyJukebox();
        if (jukeboxPos == null) return false;

        String jukeboxKey = PigeonDanceManager.posToKey(jukeboxPos);
        UUID leadPigeonUUID = PigeonDanceManager.jukeboxLeadPigeons.get(jukeboxKey);

        // When no lead is stored, equals(null) is false, so no pigeon counts as lead.
        return pigeon.getUUID().equals(leadPigeonUUID);
    }

    // Helper per ottenere il numero di piccioni che stanno danzando dallo stesso jukebox
    private static int getNearbyPigeonCount(PigeonEntity pigeon) {
        BlockPos jukeboxPos = pigeon.findNearbyJukebox();
        if (jukeboxPos == null) return 0;

        // Conta i piccioni nelle vicinanze che stanno danzando (raggio 16 blocchi)
        AABB searchBox = new AABB(
                jukeboxPos.getX() - 16, jukeboxPos.getY() - 8, jukeboxPos.getZ() - 16,
                jukeboxPos.getX() + 16, jukeboxPos.getY() + 8, jukeboxPos.getZ() + 16
        );

        return (int) pigeon.level().getEntitiesOfClass(PigeonEntity.class, searchBox).stream()
                .filter(p -> p.isDancing() && p.getDanceType() == DanceType.JUKEBOX)
                .count();
    }

    // Animation RawAnimation objects
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.pigeon.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.pigeon.walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.pigeon.run");
    private static final RawAnimation FOLLOW = RawAnimation.begin().thenLoop("animation.pigeon.follow");
    private static final RawAnimation CLIMB = RawAnimation.begin().thenLoop("animation.pigeon.climb");
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("animation.pigeon.fly");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("animation.pigeon.sit");

    // Animazioni di dance individuali
    private static final RawAnimation DANCE1 = RawAnimation.begin().thenLoop("animation.pigeon.dance1");
    private static final RawAnimation DANCE2 = RawAnimation.begin().thenLoop("animation.pigeon.dance2");
    private static final RawAnimation DANCE3 = RawAnimation.begin().thenLoop("animation.pigeon.dance3");
    private static final RawAnimation DANCE4 = RawAnimation.begin().thenLoop("animation.pigeon.dance4");

    // Getter per le animazioni
    public static RawAnimation getIdleAnimation() { return IDLE; }
    public static RawAnimation getWalkAnimation() { return WALK; }
    public static RawAnimation getRunAnimation() { return RUN; }
    public static RawAnimation getFollowAnimation() { return FOLLOW; }
    public static RawAnimation getClimbAnimation() { return CLIMB; }
    public static RawAnimation getFlyAnimation() { return FLY; }
    public static RawAnimation getSitAnimation() { return SIT; }

    // Getter per le animazioni di dance
    public static RawAnimation getDance1Animation() { return DANCE1; }
    public static RawAnimation getDance2Animation() { return DANCE2; }
    public static RawAnimation getDance3Animation() { return DANCE3; }
    public static RawAnimation getDance4Animation() { return DANCE4; }
}
