package com.pelnelio.capture.filter;

/**
 * A list of filters.
 */
public interface IFilterList {
	
	/**
	 * Adds a new filter to the list.
	 * 
	 * @param filter the filter to add to the list
	 * @return {@code true} if the filter was successfully added, 
	 * {@code false} if the filter is already in the list
	 */
	public boolean addFilter(IFilter filter);

	/**
	 * Removes a filter from this filter list.
	 * 
	 * @param filter the filter to remove from the list
	 * @return {@code true} if the filter was successfully removed, 
	 * {@code false} if the filter is not in the list
	 */
	public boolean removeFilter(IFilter filter);
	
	/**
	 * Removes all the filters from this list.
	 */
	public void removeAllFilters();

	/**
	 * A list all the filters in this filter list, including quick filters.
	 * 
	 * @return all filters
	 */
	public IFilter[] filters();
	
	/**
	 * Adds a filter listener to this list. 
	 * 
	 * @param listener the filter listener
	 */
	public void addFilterListener(IFilterListener listener);
	
	/**
	 * Removes a filter listener from this list.
	 * 
	 * @param listener the filter listener
	 */
	public void removeFilterListener(IFilterListener listener);

	/**
	 * Sets a quick filter in this list.
	 * 
	 * @param filter the quick filter
	 */
	public void setQuickFilter(IFilter filter);
	
}
