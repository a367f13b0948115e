package galsaria.lib.object;

/**
 * One note on a word, as adapter_notes lists it: the text and its like and dislike counts. The
 * counts are given as text, ready for a TextView.
 */
public class Note {
	int id;
	String word;
	String content;
	int likeAmount;
	int dislikeAmount;

	public int getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public String getContent() {
		return content;
	}

	public String getLikeAmount() {
		return String.valueOf(likeAmount);
	}

	public String getDislikeAmount() {
		return String.valueOf(dislikeAmount);
	}

	public void like() {
		likeAmount++;
	}

	public void cancelLike() {
		likeAmount--;
	}

	public void dislike() {
		dislikeAmount++;
	}

	public void cancelDislike() {
		dislikeAmount--;
	}
}
