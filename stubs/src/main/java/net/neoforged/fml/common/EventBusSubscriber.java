// Stand-in for NeoForge FML's @EventBusSubscriber (Meme Mobs stand-in game): a class whose static @SubscribeEvent
// methods the loader puts on the bus of their event.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";
}
