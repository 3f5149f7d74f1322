package com.privozo.amismobs.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Le livre guide du mod. */
public final class GuideBook {

	/**
	 * Each string is one page, in reading order, and \n breaks lines within a page. The numbers
	 * quoted here are literal text, such as the rank thresholds (Ami at 30, Meilleur ami at 100),
	 * the 15 points lost per hit and the 30-point favor cost. Nothing in create reads them from
	 * other code, so any change to those values must be copied here by hand.
	 */
	private static final String[] PAGES = {
			"\u00A7lAmis des Mobs\u00A7r\n\nTous les mobs du jeu peuvent devenir tes amis.\n\nLe principe est simple : jette au sol, a ses pieds, l'objet qu'il aime. Il le ramasse et son amitie monte.\n\n\u00A78Touche Q pour jeter.",

			"\u00A7lLes rangs\u00A7r\n\nInconnu : 0\n"
					+ "Connaissance : 10\n"
					+ "Ami : 30\n"
					+ "Bon ami : 60\n"
					+ "Meilleur ami : 100\n\n"
					+ "\u00A78Accroupi + clic droit main vide sur un mob pour voir son rang et ce qu'il aime.",

			"\u00A7lCe qu'ils aiment\u00A7r\n\nVillageois : emeraude\nLoup, squelette : os\nCreeper : poudre a canon\nEnderman : perle de l'End\nPiglin : lingot d'or\nWarden : fragment d'echo\n\n\u00A78Les autres acceptent le lingot d'or.",

			"\u00A7lCe que ca debloque\u00A7r\n\n"
					+ "Connaissance : les prix des villageois baissent.\n\n"
					+ "Ami : il te suit et ne t'attaque plus jamais.\n\n"
					+ "Bon ami : il t'offre des cadeaux.\n\n"
					+ "Meilleur ami : reduction maximale, livres offerts, faveurs.",

			"\u00A7lLe carnet d'amis\u00A7r\n\nClic droit dans le vide : la liste de tes amis autour de toi.\n\nPour chacun, trois boutons :\n- suivi : te suit ou reste\n- cible : passif, hostiles, ta cible, tout, liste\n- cibles : choisir precisement quels mobs il attaque.",

			"\u00A7lL'escouade\u00A7r\n\nAccroupi + clic droit dans le vide avec le carnet.\n\nUn enrole te colle, se teleporte a toi si tu le distances, te suit d'une dimension a l'autre, et frappe ce que tu frappes.",

			"\u00A7lDemander une faveur\u00A7r\n\nCarnet en main, clic droit sur un Meilleur ami.\n\nLe bibliothecaire offre n'importe quel livre enchante du jeu. Les autres donnent ce qu'ils vendent ou ce qu'ils produisent.\n\n\u00A78Coute 30 points et une minute d'attente.",

			"\u00A7lL'equipement\u00A7r\n\nCarnet d'equipement en main, clic droit sur un ami.\n\nEpee, armure, bouclier, arc : il les porte et s'en sert vraiment. Il rend tout en mourant.\n\n\u00A78Donne-lui un totem d'immortalite : il ressuscitera comme toi.",

			"\u00A7lL'ender dragon\u00A7r\n\nNourris-le au cristal de l'End.\n\nAu rang Ami, clic droit main vide sur son corps pour monter.\n\nRegarde ou tu veux aller, avance pour accelerer, clic gauche pour cracher une boule de feu, accroupi pour descendre.",

			"\u00A7lLe wither\u00A7r\n\nNourris-le aux tetes de wither-squelette.\n\nClic droit main vide : tu commandes tous les wither-squelettes autour de lui et autour de toi.\n\nRallier, attaquer, garder, escorter. Ils ne sont pas tes amis : ils obeissent.",

			"\u00A7lAttention\u00A7r\n\nFrapper un ami lui coute 15 points. Sous le rang Ami, il redevient hostile.\n\nNe fixe pas un enderman dans les yeux : il n'aime pas ca, meme quand il t'aime bien.\n\n\u00A78Bon jeu."
	};

	private GuideBook() {}

	public static ItemStack create() {
		ItemStack book = new ItemStack(Items.f_42615_);
		// The title, author and pages are all written into this one tag, which create gets from
		// book.
		CompoundTag tag = book.m_41784_();
		// The title repeats the heading of the first page.
		tag.m_128359_("title", "Amis des Mobs");
		tag.m_128359_("author", "Studio Exemple");

		ListTag pages = new ListTag();
		for (String page : PAGES) {
			// Each page goes through the same two steps, literal component and then serialized
			// string, before it is wrapped in a StringTag, so every entry of pages is a string
			// tag.
			pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page))));
		}
		// The list is attached once every page has been added, and the page order in the book
		// follows the order of PAGES.
		tag.m_128365_("pages", pages);
		return book;
	}
}
