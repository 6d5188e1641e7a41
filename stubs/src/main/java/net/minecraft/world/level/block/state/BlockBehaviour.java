// Stand-in for Minecraft's BlockBehaviour (Meme Mobs stand-in game): the properties a block is made with.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
        public boolean hasCollision = true;
        public boolean randomTicks;
        public boolean replaceable;
        public boolean air;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties randomTicks() {
            randomTicks = true;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            air = true;
            hasCollision = false;
            replaceable = true;
            return this;
        }

        /**
         * Does nothing here, whereas the game sets destroy time and explosion resistance to zero.
         */
        public Properties instabreak() { return this; }
    }
}
