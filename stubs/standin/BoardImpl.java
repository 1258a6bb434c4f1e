// Stand-in for the Minecraft 1.8.8 server (see README): the host side of the stand-in API.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/** A scoreboard with its one objective. */
public class BoardImpl implements Scoreboard, Objective {
	private final Map<String, Integer> scores = new HashMap<>();
	private String title;
	private DisplaySlot slot;

	@Override public Objective registerNewObjective(String name, String criteria) { return this; }
	@Override public void setDisplayName(String displayName) { title = displayName; }
	@Override public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
	@Override public Score getScore(String entry) { return score -> scores.put(entry, score); }

	/** What the sidebar shows: the title, then the entries by score, highest first. */
	public List<String> sidebar() {
		if (slot != DisplaySlot.SIDEBAR) {
			return Collections.emptyList();
		}
		List<String> lines = new ArrayList<>(scores.keySet());
		lines.sort((a, b) -> scores.get(b) - scores.get(a));
		lines.add(0, title);
		return lines;
	}
}
