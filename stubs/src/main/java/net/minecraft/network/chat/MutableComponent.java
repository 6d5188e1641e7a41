// Stand-in for Minecraft's MutableComponent, written for the Meme Mobs stand-in game: a literal or translatable text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String literal;  // set for a literal
    @Nullable
    private final String key;      // set for a translatable
    private final Object[] args;
    private Style style = Style.EMPTY;

    private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literalOf(String text) {
        return new MutableComponent(Objects.requireNonNull(text, "text"), null, new Object[0]);
    }

    static MutableComponent translatableOf(String key, Object... args) {
        return new MutableComponent(null, Objects.requireNonNull(key, "key"), args == null ? new Object[0] : args.clone());
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public String getString() {
        if (literal != null) return literal;
        return format(Language.getInstance().getOrDefault(key), args);
    }

    /** Fills %s / %d (in order), %1$s / %1$d (by position) and %% in the template. */
    static String format(String template, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (c != '%' || i + 1 >= template.length()) {
                out.append(c);
                i++;
                continue;
            }
            if (template.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int j = i + 1;
            int index = -1;
            while (j < template.length() && Character.isDigit(template.charAt(j))) j++;
            if (j > i + 1 && j < template.length() && template.charAt(j) == '$') {
                index = Integer.parseInt(template.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
            }
            // Here %d is filled in the same way as %s. Minecraft's translations accept only %s and
            // %%, and show the whole template unformatted when they meet any other specifier.
            if (j < template.length() && (template.charAt(j) == 's' || template.charAt(j) == 'd')) {
                int argIndex = index >= 0 ? index : next++;
                if (argIndex < args.length) {
                    out.append(argText(args[argIndex]));
                } else {
                    out.append(template, i, j + 1);
                }
                i = j + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String argText(Object arg) {
        if (arg instanceof Component comp) return comp.getString();
        return String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.literal, literal) && Objects.equals(m.key, key)
                && Arrays.equals(m.args, args) && m.style.equals(style);
    }

    @Override
    public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), style); }

    @Override
    public String toString() {
        String own = literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return own + (style.isEmpty() ? "" : "[" + style + "]");
    }
}
