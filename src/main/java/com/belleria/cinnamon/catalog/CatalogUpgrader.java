/*
 * Brings a stored item catalog from version 0 or 1 up to version 2, one step per background task.
 * upgradeCatalog picks the item set for the current version, which is a map from category id to
 * item names built from string resources. It hands that map and a step listener to
 * startUpgradeTask, which starts a PopulateCatalogTask unless the shared static upgrading flag is
 * set. That task sets the flag before it runs, stores each item, clears the flag and then calls
 * the listener, which records version + 1 and calls upgradeCatalog again. So one call with version
 * 0 runs both steps in order, and the chain stops at version 2, where no branch matches.
 */
package com.belleria.cinnamon.catalog;

import android.content.Context;
import android.util.Log;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper class that handles upgrading the catalog whenever an upgrade is made available.
 * 
 **/
public class CatalogUpgrader {

	/**
	 * Only this class's log calls use this constant. The listener classes write the same tag as a
	 * literal, so changing it here leaves their log lines under the old tag.
	 */
	private static final String TAG = "CatalogProvider";
	/**
	 * Shared with PopulateCatalogTask, which sets it true in onPreExecute and clears it in its
	 * finishing step before calling the listener. Clearing it first is what lets the listener's
	 * next upgradeCatalog call start the following step instead of being dropped.
	 */
	public static boolean upgrading = false;
	
	/**
	 * Upgrades the catalog as necessary, one version at a time, up to version 2.
	 * 
	 * @param ctx
	 * 			Context used to call {@link android.content.Context#getString(int)}
	 * @param catalogVersion
	 * 			Current version of the catalog.
	 */
	public static void upgradeCatalog(Context ctx, int catalogVersion) {
		// The target version 2 in this message is fixed text and does not follow from the branches
		// below, so adding a step means changing both.
		Log.i(TAG, "Current Catalog Version is version " + catalogVersion + ", Cinnamon Catalog Version is version 2");
		// Only 0 and 1 have steps. For 2 or any other value, negatives included, the method logs
		// and returns without starting a task or calling a listener. Worked chain: 0 runs the
		// first task, whose listener stores 1 and calls here with 1; the second task's listener
		// stores 2 and calls here with 2, which falls through.
		if (catalogVersion == 0) {
			Log.i(TAG, "Upgrading to version " + String.valueOf(catalogVersion + 1));
			// The item map is built as an argument before startUpgradeTask checks the flag, so
			// every string resource is read even when the request is then dropped.
			startUpgradeTask(buildCategoryMap(ctx), new UpgradeFromVersion0(catalogVersion, ctx));
		} else if (catalogVersion == 1) {
			Log.i(TAG, "Upgrading to version " + String.valueOf(catalogVersion + 1));
			// The listener gets the current version, not the next one. It adds one itself, both
			// when it stores the version and when it calls back here.
			startUpgradeTask(buildSupplementalItems(ctx), new UpgradeFromVersion1(catalogVersion, ctx));
		}
	}
	
	/**
	 * Creates an instance of {@link com.belleria.cinnamon.catalog.PopulateCatalogTask} to start the upgrade task,
	 * unless an upgrade is already running.
	 * 
	 * @param categories
	 * 			Structure to populate the data from.
	 * @param listener
	 * 			Listener to be called when the task completes.
	 */
	private static void startUpgradeTask(HashMap<Integer, ArrayList<String>> categories, CompletionListener listener) {
		// If a task is already running, the request is dropped silently. No task starts and the
		// listener is never called, so this call does not advance the stored version.
		if (!upgrading) {
			// The task reads map ids 0 through 8 in numeric order, so a list put under an id
			// outside that range would never be loaded.
			PopulateCatalogTask t = new PopulateCatalogTask(listener, categories);
			// AsyncTask.execute runs onPreExecute on the calling thread before returning, so the
			// flag is already set when this method returns. The item loading itself happens on a
			// background thread.
			t.execute();
		}
	}
	
	/**
	 * Iterates over a newline separated list of items, passing each non-empty trimmed item through
	 * {@link StringUtils#capitalizeWords(String)}.
	 * 
	 * @param list
	 * 			Items separated by new lines.
	 * @return An {@link ArrayList} instance of the items.
	 */
	private static ArrayList<String> parseItemList(String list) {
		// An input with no non-blank lines gives an empty list, never null.
		ArrayList<String> items = new ArrayList<String>();
		
		// Accepts both \n and \r\n breaks. Callers join resource strings with \n, so a resource
		// string that itself holds a line break becomes several items. String.split drops trailing
		// empty pieces.
		String[] itemsArray = list.split("\\r?\\n");
		
		for (String i : itemsArray) {
			i = i.trim();
			// Blank pieces are skipped. For example, "a\n\nb" splits into "a", "" and "b", and the
			// empty middle piece is not added, which gives two items.
			if (i.length() > 0) {
				// Each kept name is trimmed first and then passed through
				// StringUtils.capitalizeWords, so names stored by this step take that form rather
				// than the raw resource text.
				items.add(StringUtils.capitalizeWords(i));
			}
		}
		
		return items;
	}
	
	/**
	 * Builds the items added by the upgrade from version 0 to 1, keyed by category id.
	 * 
	 * @param ctx
	 * 			Context used to call {@link android.content.Context#getString(int)}.
	 */
	private static HashMap<Integer, ArrayList<String>> buildCategoryMap(Context ctx) {
		// Keys are category ids 1 to 8. Id 0 gets no entry, and the task skips any id whose map
		// entry is null. Insertion order does not matter, because the task walks ids in numeric
		// order, not map order.
		HashMap<Integer, ArrayList<String>> modifiedCategories = new HashMap<Integer, ArrayList<String>>();
		
		// The same name can appear under more than one id. Cilantro and parsley are listed here
		// and again under id 3, and each occurrence becomes a separate item with its own category
		// id.
		modifiedCategories.put(1, parseItemList(
				 ctx.getString(R.string.apples) + "\n" + ctx.getString(R.string.artichoke) + "\n"
				+ ctx.getString(R.string.asparagus) + "\n" + ctx.getString(R.string.avocados) + "\n"
				+ ctx.getString(R.string.bananas) + "\n" + ctx.getString(R.string.beans) + "\n"
				+ ctx.getString(R.string.beets) + "\n" + ctx.getString(R.string.bell_peppers) + "\n"
				+ ctx.getString(R.string.berries) + "\n" + ctx.getString(R.string.blackberries) + "\n"
				+ ctx.getString(R.string.blueberries) + "\n" + ctx.getString(R.string.bok_choy) + "\n"
				+ ctx.getString(R.string.broccoli) + "\n" + ctx.getString(R.string.brussels_sprouts) + "\n"
				+ ctx.getString(R.string.cabbage) + "\n" + ctx.getString(R.string.cantaloupes) + "\n"
				+ ctx.getString(R.string.carrots) + "\n" + ctx.getString(R.string.cauliflower) + "\n"
				+ ctx.getString(R.string.celery) + "\n" + ctx.getString(R.string.chicory) + "\n"
				+ ctx.getString(R.string.chinese_cabbage) + "\n" + ctx.getString(R.string.chives) + "\n"
				+ ctx.getString(R.string.cilantro) + "\n" + ctx.getString(R.string.citron) + "\n"
				+ ctx.getString(R.string.corn) + "\n" + ctx.getString(R.string.cucumbers) + "\n"
				+ ctx.getString(R.string.daikon) + "\n" + ctx.getString(R.string.dill) + "\n"
				+ ctx.getString(R.string.eggplant) + "\n" + ctx.getString(R.string.fig) + "\n"
				+ ctx.getString(R.string.fresh_herbs) + "\n" + ctx.getString(R.string.garlic) + "\n"
				+ ctx.getString(R.string.ginger) + "\n" + ctx.getString(R.string.ginseng) + "\n"
				+ ctx.getString(R.string.grapefruit) + "\n" + ctx.getString(R.string.grapes) + "\n"
				+ ctx.getString(R.string.horseradish) + "\n" + ctx.getString(R.string.huckleberry) + "\n"
				+ ctx.getString(R.string.kale) + "\n" + ctx.getString(R.string.kiwi) + "\n"
				+ ctx.getString(R.string.leek) + "\n" + ctx.getString(R.string.lemons) + "\n"
				+ ctx.getString(R.string.lentils) + "\n" + ctx.getString(R.string.lettuce) + "\n"
				+ ctx.getString(R.string.lime) + "\n" + ctx.getString(R.string.longan) + "\n"
				+ ctx.getString(R.string.lychee) + "\n" + ctx.getString(R.string.mango) + "\n"
				+ ctx.getString(R.string.melon) + "\n" + ctx.getString(R.string.mushrooms) + "\n"
				+ ctx.getString(R.string.nectarines) + "\n" + ctx.getString(R.string.okra) + "\n"
				+ ctx.getString(R.string.onions) + "\n" + ctx.getString(R.string.oranges) + "\n"
				+ ctx.getString(R.string.papaya) + "\n" + ctx.getString(R.string.paprika) + "\n"
				+ ctx.getString(R.string.parsley) + "\n" + ctx.getString(R.string.parsnip) + "\n"
				+ ctx.getString(R.string.passion_fruit) + "\n" + ctx.getString(R.string.peaches) + "\n"
				+ ctx.getString(R.string.pears) + "\n" + ctx.getString(R.string.peas) + "\n"
				+ ctx.getString(R.string.pecan) + "\n" + ctx.getString(R.string.pepper) + "\n"
				+ ctx.getString(R.string.pineapple) + "\n" + ctx.getString(R.string.plums) + "\n"
				+ ctx.getString(R.string.pomegranate) + "\n" + ctx.getString(R.string.potatoes) + "\n"
				+ ctx.getString(R.string.pumpkin) + "\n" + ctx.getString(R.string.radish) + "\n"
				+ ctx.getString(R.string.raspberries) + "\n" + ctx.getString(R.string.rhubarb) + "\n"
				+ ctx.getString(R.string.spinach) + "\n" + ctx.getString(R.string.squash) + "\n"
				+ ctx.getString(R.string.star_fruit) + "\n" + ctx.getString(R.string.strawberries) + "\n"
				+ ctx.getString(R.string.sweet_potato) + "\n" + ctx.getString(R.string.tofu) + "\n"
				+ ctx.getString(R.string.tomatoes) + "\n" + ctx.getString(R.string.turnip) + "\n"
				+ ctx.getString(R.string.waterchestnut) + "\n" + ctx.getString(R.string.watermelon) + "\n"
				+ ctx.getString(R.string.yams) + "\n" + ctx.getString(R.string.zucchini)));
		
		// Each list is one newline-joined string parsed by parseItemList, so the item order in the
		// result follows the order of the getString calls.
		modifiedCategories.put(2, parseItemList(
				 ctx.getString(R.string.bagels) + "\n" + ctx.getString(R.string.baguette) + "\n"
				+ ctx.getString(R.string.biscuits) + "\n" + ctx.getString(R.string.bread) + "\n"
				+ ctx.getString(R.string.brownies) + "\n" + ctx.getString(R.string.buns) + "\n"
				+ ctx.getString(R.string.cake) + "\n" + ctx.getString(R.string.cookies) + "\n"
				+ ctx.getString(R.string.cupcakes) + "\n" + ctx.getString(R.string.dinner_rolls) + "\n"
				+ ctx.getString(R.string.donuts) + "\n" + ctx.getString(R.string.english_muffins) + "\n"
				+ ctx.getString(R.string.hamburger_buns) + "\n" + ctx.getString(R.string.hot_dog_buns) + "\n"
				+ ctx.getString(R.string.muffins) + "\n" + ctx.getString(R.string.pie) + "\n"
				+ ctx.getString(R.string.pitas) + "\n" + ctx.getString(R.string.rolls) + "\n"
				+ ctx.getString(R.string.tortillas) + "\n" + ctx.getString(R.string.white_bread) + "\n"
				+ ctx.getString(R.string.whole_wheat_bread)));
		
		modifiedCategories.put(3, parseItemList(
				 ctx.getString(R.string.baking_powder) + "\n" + ctx.getString(R.string.baking_soda) + "\n"
				+ ctx.getString(R.string.basil) + "\n" + ctx.getString(R.string.bbq_sauce) + "\n"
				+ ctx.getString(R.string.black_pepper) + "\n" + ctx.getString(R.string.brown_sugar) + "\n"
				+ ctx.getString(R.string.brownie_mix) + "\n" + ctx.getString(R.string.cake_mix) + "\n"
				+ ctx.getString(R.string.chocolate_chips) + "\n" + ctx.getString(R.string.cilantro) + "\n"
				+ ctx.getString(R.string.cinnamon) + "\n" + ctx.getString(R.string.coconut) + "\n"
				+ ctx.getString(R.string.cookie_mix) + "\n" + ctx.getString(R.string.cooking_spray) + "\n"
				+ ctx.getString(R.string.cornstarch) + "\n" + ctx.getString(R.string.dough) + "\n"
				+ ctx.getString(R.string.extra_virgin_olive_oil) + "\n" + ctx.getString(R.string.flour) + "\n"
				+ ctx.getString(R.string.garlic_powder) + "\n" + ctx.getString(R.string.garlic_salt) + "\n"
				+ ctx.getString(R.string.honey) + "\n" + ctx.getString(R.string.ketchup) + "\n"
				+ ctx.getString(R.string.marinade) + "\n" + ctx.getString(R.string.mayonnaise) + "\n"
				+ ctx.getString(R.string.mint) + "\n" + ctx.getString(R.string.muffin_mix) + "\n"
				+ ctx.getString(R.string.mustard) + "\n" + ctx.getString(R.string.olive_oil) + "\n"
				+ ctx.getString(R.string.oregano) + "\n" + ctx.getString(R.string.pancake_mix) + "\n"
				+ ctx.getString(R.string.pancake_syrup) + "\n" + ctx.getString(R.string.parsley) + "\n"
				+ ctx.getString(R.string.peanut_butter) + "\n" + ctx.getString(R.string.red_vinegar) + "\n"
				+ ctx.getString(R.string.rice_wine_vinegar) + "\n" + ctx.getString(R.string.salad_dressing) + "\n"
				+ ctx.getString(R.string.salsa) + "\n" + ctx.getString(R.string.salt) + "\n"
				+ ctx.getString(R.string.seasoning_packets) + "\n" + ctx.getString(R.string.soy_sauce) + "\n"
				+ ctx.getString(R.string.spices) + "\n" + ctx.getString(R.string.steak_sauce) + "\n"
				+ ctx.getString(R.string.sugar) + "\n" + ctx.getString(R.string.sweetener) + "\n"
				+ ctx.getString(R.string.syrup) + "\n" + ctx.getString(R.string.vanilla_extract) + "\n"
				+ ctx.getString(R.string.vegetable_oil) + "\n" + ctx.getString(R.string.vinegar) + "\n"
				+ ctx.getString(R.string.white_vinegar) + "\n" + ctx.getString(R.string.worcestershire_sauce)));
		
		// HashMap.put replaces any earlier value, so putting the same id twice would keep only the
		// later list.
		modifiedCategories.put(5, parseItemList(
				 ctx.getString(R.string.apple_juice) + "\n" + ctx.getString(R.string.bottled_water) + "\n"
				+ ctx.getString(R.string.breakfast_bars) + "\n" + ctx.getString(R.string.candy) + "\n"
				+ ctx.getString(R.string.cereal) + "\n" + ctx.getString(R.string.chocolate) + "\n"
				+ ctx.getString(R.string.chocolate_syrup) + "\n" + ctx.getString(R.string.coffee) + "\n"
				+ ctx.getString(R.string.coffee_creamer) + "\n" + ctx.getString(R.string.crackers) + "\n"
				+ ctx.getString(R.string.dried_fruits) + "\n" + ctx.getString(R.string.drink_mixes) + "\n"
				+ ctx.getString(R.string.fruit_juice) + "\n" + ctx.getString(R.string.granola) + "\n"
				+ ctx.getString(R.string.granola_bars) + "\n" + ctx.getString(R.string.juice) + "\n"
				+ ctx.getString(R.string.juice_boxes) + "\n" + ctx.getString(R.string.lemonade) + "\n"
				+ ctx.getString(R.string.non_dairy_creamer) + "\n" + ctx.getString(R.string.nuts) + "\n"
				+ ctx.getString(R.string.oatmeal) + "\n" + ctx.getString(R.string.orange_juice) + "\n"
				+ ctx.getString(R.string.popcorn) + "\n" + ctx.getString(R.string.potato_chips) + "\n"
				+ ctx.getString(R.string.pretzels) + "\n" + ctx.getString(R.string.pudding) + "\n"
				+ ctx.getString(R.string.raisins) + "\n" + ctx.getString(R.string.soda) + "\n"
				+ ctx.getString(R.string.soft_drinks) + "\n" + ctx.getString(R.string.sports_drinks) + "\n"
				+ ctx.getString(R.string.strawberry_syrup) + "\n" + ctx.getString(R.string.tea) + "\n"
				+ ctx.getString(R.string.toaster_pastries) + "\n" + ctx.getString(R.string.vegetable_juice) + "\n"
				+ ctx.getString(R.string.water)));
		
		modifiedCategories.put(7, parseItemList(
				 ctx.getString(R.string.butter) + "\n" + ctx.getString(R.string.cheese) + "\n"
				+ ctx.getString(R.string.cottage_cheese) + "\n" + ctx.getString(R.string.cream_cheese) + "\n"
				+ ctx.getString(R.string.creamer) + "\n" + ctx.getString(R.string.eggs) + "\n"
				+ ctx.getString(R.string.french_fries) + "\n" + ctx.getString(R.string.frozen_chicken_nuggets) + "\n"
				+ ctx.getString(R.string.frozen_entrees) + "\n" + ctx.getString(R.string.frozen_fish_sticks) + "\n"
				+ ctx.getString(R.string.frozen_fruits) + "\n" + ctx.getString(R.string.frozen_pizza) + "\n"
				+ ctx.getString(R.string.frozen_vegetables) + "\n" + ctx.getString(R.string.ice) + "\n"
				+ ctx.getString(R.string.ice_cream) + "\n" + ctx.getString(R.string.margarine) + "\n"
				+ ctx.getString(R.string.milk) + "\n" + ctx.getString(R.string.pancakes) + "\n"
				+ ctx.getString(R.string.pie_crusts) + "\n" + ctx.getString(R.string.sliced_cheese) + "\n"
				+ ctx.getString(R.string.sour_cream) + "\n" + ctx.getString(R.string.waffles) + "\n"
				+ ctx.getString(R.string.whipped_cream) + "\n" + ctx.getString(R.string.yogurt)));
		
		modifiedCategories.put(6, parseItemList(
				 ctx.getString(R.string.bacon) + "\n" + ctx.getString(R.string.beef_patties) + "\n"
				+ ctx.getString(R.string.beef_roast) + "\n" + ctx.getString(R.string.chicken) + "\n"
				+ ctx.getString(R.string.chicken_breast) + "\n" + ctx.getString(R.string.chicken_drumsticks) + "\n"
				+ ctx.getString(R.string.chicken_thigh) + "\n" + ctx.getString(R.string.chicken_wings) + "\n"
				+ ctx.getString(R.string.clams) + "\n" + ctx.getString(R.string.crab) + "\n"
				+ ctx.getString(R.string.deli_meat) + "\n" + ctx.getString(R.string.fish) + "\n"
				+ ctx.getString(R.string.ground_beef) + "\n" + ctx.getString(R.string.ground_turkey) + "\n"
				+ ctx.getString(R.string.ham) + "\n" + ctx.getString(R.string.hamburger_patties) + "\n"
				+ ctx.getString(R.string.hot_dogs) + "\n" + ctx.getString(R.string.lamb_chops) + "\n"
				+ ctx.getString(R.string.liver) + "\n" + ctx.getString(R.string.lobster) + "\n"
				+ ctx.getString(R.string.mussels) + "\n" + ctx.getString(R.string.oysters) + "\n"
				+ ctx.getString(R.string.pork_chops) + "\n" + ctx.getString(R.string.pork_loin) + "\n"
				+ ctx.getString(R.string.pork_roast) + "\n" + ctx.getString(R.string.ribs) + "\n"
				+ ctx.getString(R.string.roast_beef) + "\n" + ctx.getString(R.string.salmon) + "\n"
				+ ctx.getString(R.string.sausage) + "\n" + ctx.getString(R.string.scallops) + "\n"
				+ ctx.getString(R.string.shrimp) + "\n" + ctx.getString(R.string.steak) + "\n"
				+ ctx.getString(R.string.tuna) + "\n" + ctx.getString(R.string.turkey) + "\n"
				+ ctx.getString(R.string.veal)));
		
		modifiedCategories.put(4, parseItemList(
				 ctx.getString(R.string.canned_peas) + "\n" + ctx.getString(R.string.canned_soup) + "\n"
				+ ctx.getString(R.string.canned_tuna) + "\n" + ctx.getString(R.string.canned_vegetables) + "\n"
				+ ctx.getString(R.string.cup_noodles) + "\n" + ctx.getString(R.string.lasagna_noodles) + "\n"
				+ ctx.getString(R.string.macaroni_and_cheese) + "\n" + ctx.getString(R.string.macaroni_noodles) + "\n"
				+ ctx.getString(R.string.noodles) + "\n" + ctx.getString(R.string.pasta) + "\n"
				+ ctx.getString(R.string.prepared_food) + "\n" + ctx.getString(R.string.rice) + "\n"
				+ ctx.getString(R.string.rice_noodles) + "\n" + ctx.getString(R.string.risotto) + "\n"
				+ ctx.getString(R.string.spaghetti)));
		
		modifiedCategories.put(8, parseItemList(
				 ctx.getString(R.string.air_freshener) + "\n" + ctx.getString(R.string.aluminum_foil) + "\n"
				+ ctx.getString(R.string.baby_food) + "\n" + ctx.getString(R.string.baby_formula) + "\n"
				+ ctx.getString(R.string.baby_wash) + "\n" + ctx.getString(R.string.baby_wipes) + "\n"
				+ ctx.getString(R.string.bandages) + "\n" + ctx.getString(R.string.bandaids) + "\n"
				+ ctx.getString(R.string.batteries) + "\n" + ctx.getString(R.string.bleach) + "\n"
				+ ctx.getString(R.string.cat_food) + "\n" + ctx.getString(R.string.cat_litter) + "\n"
				+ ctx.getString(R.string.conditioner) + "\n" + ctx.getString(R.string.contact_lens_solution) + "\n"
				+ ctx.getString(R.string.cotton_balls) + "\n" + ctx.getString(R.string.cotton_swabs) + "\n"
				+ ctx.getString(R.string.cough_drops) + "\n" + ctx.getString(R.string.dental_floss) + "\n"
				+ ctx.getString(R.string.deodorant) + "\n" + ctx.getString(R.string.diapers) + "\n"
				+ ctx.getString(R.string.dish_soap) + "\n" + ctx.getString(R.string.dog_food) + "\n"
				+ ctx.getString(R.string.dryer_sheets) + "\n" + ctx.getString(R.string.fabric_softener) + "\n"
				+ ctx.getString(R.string.face_wash) + "\n" + ctx.getString(R.string.first_aid_cream) + "\n"
				+ ctx.getString(R.string.fish_food) + "\n" + ctx.getString(R.string.hair_products) + "\n"
				+ ctx.getString(R.string.hand_soap) + "\n" + ctx.getString(R.string.hydrogen_peroxide) + "\n"
				+ ctx.getString(R.string.laundry_detergent) + "\n" + ctx.getString(R.string.light_bulbs) + "\n"
				+ ctx.getString(R.string.lotion) + "\n" + ctx.getString(R.string.medicine) + "\n"
				+ ctx.getString(R.string.mouthwash) + "\n" + ctx.getString(R.string.napkins) + "\n"
				+ ctx.getString(R.string.pain_reliever) + "\n" + ctx.getString(R.string.paper_plates) + "\n"
				+ ctx.getString(R.string.paper_towels) + "\n" + ctx.getString(R.string.pet_treats) + "\n"
				+ ctx.getString(R.string.plastic_wrap) + "\n" + ctx.getString(R.string.razors) + "\n"
				+ ctx.getString(R.string.rubbing_alcohol) + "\n" + ctx.getString(R.string.sandwich_bags) + "\n"
				+ ctx.getString(R.string.shampoo) + "\n" + ctx.getString(R.string.shaving_cream) + "\n"
				+ ctx.getString(R.string.soap) + "\n" + ctx.getString(R.string.sponges) + "\n"
				+ ctx.getString(R.string.sunscreen) + "\n" + ctx.getString(R.string.tissue) + "\n"
				+ ctx.getString(R.string.toilet_paper) + "\n" + ctx.getString(R.string.toothbrush) + "\n"
				+ ctx.getString(R.string.toothpaste) + "\n" + ctx.getString(R.string.toothpicks) + "\n"
				+ ctx.getString(R.string.towels) + "\n" + ctx.getString(R.string.trash_bags) + "\n"
				+ ctx.getString(R.string.vitamins)));
		
		// Each call builds a new map and new lists, so repeated calls share no lists with a task
		// that is already running.
		return modifiedCategories;
	}
	
	/**
	 * Builds the items added by the upgrade from version 1 to 2, keyed by category id.
	 */
	private static HashMap<Integer, ArrayList<String>> buildSupplementalItems(Context ctx) {
		// Unlike buildCategoryMap, this method adds names exactly as the resources return them,
		// without parseItemList, so they are neither trimmed nor passed through capitalizeWords.
		HashMap<Integer, ArrayList<String>> modifiedCategories = new HashMap<Integer, ArrayList<String>>();
		
		// There is one list per id. A list that receives no items stays empty but still gets a map
		// entry, so the task iterates it and stores nothing for that id.
		ArrayList<String> produce = new ArrayList<String>();
		ArrayList<String> breadAndBakery = new ArrayList<String>();
		ArrayList<String> bakingAndSpices = new ArrayList<String>();
		ArrayList<String> beverages = new ArrayList<String>();
		ArrayList<String> meatAndSeafood = new ArrayList<String>();
		ArrayList<String> frozen = new ArrayList<String>();
		ArrayList<String> cannedAndPrepared = new ArrayList<String>();
		ArrayList<String> householdAndHealth = new ArrayList<String>();
		
		// The variable names do not decide an item's category. Only the id each list is put under
		// at the end does.
		produce.add(ctx.getString(R.string.jalapeno));
		produce.add(ctx.getString(R.string.mint_leaves));
		
		cannedAndPrepared.add(ctx.getString(R.string.hot_food));
		
		frozen.add(ctx.getString(R.string.dumplings));
		
		bakingAndSpices.add(ctx.getString(R.string.sesame_oil));
		bakingAndSpices.add(ctx.getString(R.string.oyster_sauce));
		
		// soy_milk goes into the list stored under id 7, together with dumplings, imitation crab
		// and frozen corn.
		frozen.add(ctx.getString(R.string.soy_milk));
		produce.add(ctx.getString(R.string.green_onions));
		
		frozen.add(ctx.getString(R.string.imitation_crab));
		frozen.add(ctx.getString(R.string.frozen_corn));
		
		// Ids 2, 5, 6 and 8 receive empty lists in this step. Only ids 1, 3, 4 and 7 get new
		// items: three, two, one and four of them, ten in all.
		modifiedCategories.put(1, produce);
		modifiedCategories.put(2, breadAndBakery);
		modifiedCategories.put(3, bakingAndSpices);
		modifiedCategories.put(5, beverages);
		modifiedCategories.put(6, meatAndSeafood);
		modifiedCategories.put(7, frozen);
		modifiedCategories.put(4, cannedAndPrepared);
		modifiedCategories.put(8, householdAndHealth);
		
		// The caller passes this map unchanged to PopulateCatalogTask, which stores each of the
		// ten names under the id of its list.
		return modifiedCategories;
	}
}
