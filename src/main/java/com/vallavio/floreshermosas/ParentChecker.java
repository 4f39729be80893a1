package com.vallavio.floreshermosas;

/**
 * Tells whether an activity has a parent screen to go Up to: a class named in its parent array
 * that exists and is not the activity's own class.
 */
public class ParentChecker
{
	public boolean check(AndromoActivity activity, String style)
	{
		for (String className : activity.getParentClassNamesArray())
		{
			try
			{
				// The activity's own class does not count, so a screen listed as its own parent
				// gets no Up.
				if (Class.forName(className) != activity.getClass())
				{
					return true;
				}
			}
			catch (ClassNotFoundException e)
			{
			}
		}
		// Also false for an empty array, or one whose names all fail to load.
		return false;
	}
}
