/*
 * Generates two shaped crafting recipes in the tools category, one per mod crystal item, each
 * unlocked by a criterion on one of its ingredients and written to the supplied consumer.
 */
package cn.lanvovik.death_penalty_mod_1785668252.datagen;

import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;

public class ModRecipeProvider extends RecipeProvider {
    public ModRecipeProvider(PackOutput output) {
        super(output);
    }

    /**
     * A blank character in a pattern row leaves that grid slot empty.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> writer) {
        // 1. 灵魂水晶配方 (基础合成)
        //   D
        // D A D
        //   G    其中:
        //  A = Amethyst (紫水晶碎片)
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.SOUL_CRYSTAL_ITEM.get())
                .m_126130_(" D ")
                .m_126130_("DAD")
                .m_126130_(" G ")
                .m_126127_('D', Items.f_42415_)
                .m_126127_('A', Items.f_151049_) // 紫水晶碎片
                .m_126127_('G', Items.f_42436_)
                .m_126132_("has_amethyst", m_125977_(Items.f_151049_))
                .m_176498_(writer);

        // 2. 赎罪水晶石配方 (高级合成)
        // E D E
        // E A E
        // E E E  其中:
        //  E = Emerald (绿宝石)
        //  A = Amethyst (紫水晶碎片)
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.REDEMPTION_CRYSTAL_ITEM.get())
                .m_126130_("EDE")
                .m_126130_("EAE")
                .m_126130_("EEE")
                .m_126127_('E', Items.f_42616_) // 绿宝石
                .m_126127_('D', Items.f_42415_)
                .m_126127_('A', Items.f_151049_) // 紫水晶碎片
                .m_126132_("has_emerald", m_125977_(Items.f_42616_))
                .m_176498_(writer);
    }
}
