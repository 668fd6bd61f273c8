/*
 * Holds the ordered ListItem objects of an owning SubList, measures their combined height, splits
 * them across pages and builds the accessibility tags for each item. Both measureHeight and
 * splitAcrossPages pop a resume index from an InfoWriter stack, so an index pushed during one
 * page's split is where the next pass continues. splitAcrossPages leaves its continuation stack in
 * the stack field, which getStack returns. applyTags creates list, list-item, label and body tags
 * for an item and links each one to the nearest enclosing structure element found by
 * findParentElement.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.AttributeClass;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;

///<exclude/>
abstract public class ListItemList
{

	/**
	 * Supplies the coordinates, tag and tag order that add gives each new item, and is passed into
	 * every ListItem as its owner.
	 */
	private SubList	owner;


	// Walks up through the enclosing list items until a structure element is found
	private StructureElement findParentElement( ListItem _itm, Tag _tg )
	{
		// A null tag ends the search with null; a tag that is already a structure element is its
		// own answer.
		if( _tg == null ) return null;
		if( _tg.isStructureElement() ) return (StructureElement) _tg;
		else
		{
			// Otherwise the search moves to the owning sublist's current item and recurses on that
			// item's parent tag; a null current item also ends it with null. The cast assumes the
			// item's owner is a SubList.
			ListItem _currItm = ( (SubList) _itm.getOwner() ).getCurrentItem();
			if( _currItm != null )
			{
				return findParentElement( _currItm, _currItm.getParentTag() );
			}
		}
		return null;
	}


	ListItemList( SubList _owner )
	{
		owner = _owner;
	}

	/**
	 * Stays null until the first add; size and measureHeight treat null as an empty list.
	 */
	ArrayList	items	= null;
	/**
	 * Set to the owner's Y by add and by setHeight; splitAcrossPages compares it with the
	 * remaining height to tell whether any height has been used yet.
	 */
	float		height	= 0;



	private InfoWriter	stack	= null;



	/**
	 * Recomputed by each measureHeight call, and only from items whose height is non-zero.
	 */
	private int	count	= 0;



	float getHeight()
	{
		return height;
	}



	float measureHeight( InfoWriter _stack )
	{
		count = 0;
		float _height = 0;
		int i = 0;
		if( this.items == null ) return _height;

		// resume from the index saved on the stack
		if( _stack != null )
		{
			// Consumes the top of the stack, so the resume index must be on top; a null entry
			// leaves the start at index 0.
			Object value = _stack.pop();

			if( value != null )
			{
				int index = (Integer) value;

				i = index;
			}
		}
		while( i <= items.size() - 1 )
		{
			ListItem _item = (ListItem) items.get( i );

			// The same stack is passed to every remaining item, not only the first.
			float itemHeight = _item.getRequiredHeight( _stack );
			// Zero-height items add neither height nor count. Example: items of height 10, 0 and
			// 15 give 25, and only the first and third add to count.
			if( itemHeight != 0 )
			{
				_height = _height + itemHeight;
				count = count + _item.getItemCount();
			}

			++i;
		}
		return _height;
	}



	abstract float drawList( PageWriter _writer, float _x, float _y, InfoWriter _stack, float _height );


	void setHeight( float _height )
	{
		this.height = _height;
	}



	void splitAcrossPages( InfoWriter _stack, InfoWriter _newStack, float _height )
	{
		this.stack = _newStack;
		InfoWriter sourceStack = null;
		int index = 0;
		if( _stack != null )
		{
			// The popped index is where this page resumes; the remaining state is cloned so items
			// measure against a copy rather than the caller's stack.
			Integer indexVal = (Integer) _stack.pop();
			if( indexVal != null )
			{
				index = indexVal;
			}
			sourceStack = (InfoWriter) _stack.cloneMe();
		}
		while( index <= size() - 1 )
		{
			ListItem _item = getItem( index );
			float itmHeight = _item.getRequiredHeight( sourceStack );
			// the item does not fit into the remaining height, so it is split here
			if( !( itmHeight <= _height ) && ( ( this.height != _height ) || ( _item.getItemCount() != 1 ) ) )
			{
				// The index is pushed before the item writes its own state, so the next page
				// resumes at this item, and the item's stack becomes the continuation.
				_newStack.push( new Integer( index ) );
				_item.splitAcrossPages( _stack, _newStack, _height );
				_newStack = (InfoWriter) _item.getStack();
				break;
			}
			// Only when the last item is reached with no height used is the continuation replaced
			// by a fresh empty stack.
			if( index == ( size() - 1 ) )
			{
				if( this.height == _height )
				{
					_newStack = new InfoWriter();
				}
			}
			_height = _height - itmHeight;
			// Cleared so only the first item processed can receive the popped resume state.
			_stack = null;
			++index;
		}
		this.stack = _newStack;
	}



	void applyTags( PageWriter _writer, ListItem _item, float _x, float _y, boolean _rollback )
	{
			//sublist (tag)
		if( ( _item.getSubLists().size() > 0 ) && !_rollback && !_item.isTagged() )
		{
			if( _item.getTag() == null )
			{
				// An item with sublists gets a List structure element when it has none, marked as
				// not included and ordered by the item's tag order.
				StructureElement _sublistTag = new StructureElement( TagType.getList(), _writer.getPage().getMcid() );
				_sublistTag.setIncluded( false );
				_item.setTag( _sublistTag );

				//Setting the reference tag order
				( (StructureElement) _item.getTag() ).setOrder( _item.getTagOrder() );
			}
			if( _item.getTag().isStructureElement() )
			{
				( (StructureElement) _item.getTag() ).setParent( findParentElement( _item, _item.getParentTag() ) );
				( (StructureElement) _item.getTag() ).writeListItemAttributes( _writer, _item, _x, _y, _writer.getDocument().getStructureRoot(), false, true );
			}


			// Each sublist gets a List tag parented to the item's nearest structure element, and
			// all its items take that tag as their parent tag, which later findParentElement calls
			// start from.
			for( int i = 0; i <= _item.getSubLists().size() - 1; i++ )
			{
				Object _tmp = _item.getSubLists().getList().get( i );

				if( _tmp instanceof OrderedSubList )
				{
					OrderedSubList _tagSubList = (OrderedSubList) _tmp;

					if( _tagSubList.getTag() == null )
					{
						StructureElement TaskListItemTag = new StructureElement( TagType.getList(), _writer.getPage().getMcid() );
						TaskListItemTag.setIncluded( false );
						_tagSubList.setTag( TaskListItemTag );
					}
					if( _tagSubList.getTag().isStructureElement() )
					{
						( (StructureElement) _tagSubList.getTag() ).setParent( findParentElement( _item, _item.getTag() ) );
						( (StructureElement) _tagSubList.getTag() ).writeListItemAttributes( _writer, _item, _x, _y, _writer.getDocument().getStructureRoot(), false, true );
					}
					for( int c = 0; c <= ( _tagSubList.getListItems().size() - 1 ); c++ )
					{
						_tagSubList.getListItems().getItem( c ).setParentTag( _tagSubList.getTag() );
					}
				}
				else
				{
					// Any sublist that is not an OrderedSubList is treated as an UnorderedSubList.
					UnorderedSubList _tagSubList = (UnorderedSubList) _tmp;

					if( _tagSubList.getTag() == null )
					{
						_tagSubList.setTag( new StructureElement( TagType.getList(), _writer.getPage().getMcid() ) );
					}
					if( _tagSubList.getTag().isStructureElement() )
					{
						( (StructureElement) _tagSubList.getTag() ).setParent( findParentElement( _item, _item.getTag() ) );
						( (StructureElement) _tagSubList.getTag() ).writeListItemAttributes( _writer, _item, _x, _y, _writer.getDocument().getStructureRoot(), false, true );
					}
					for( int c = 0; c <= ( _tagSubList.getListItems().size() - 1 ); c++ )
					{
						_tagSubList.getListItems().getItem( c ).setParentTag( _tagSubList.getTag() );
					}
				}
			}
			//taglist (body)
			if( _item.getListItemTag() == null && !_rollback )
			{
				Tag TaskListItemTag;
				if( _item.getTag().isStructureElement() )
				{
					TaskListItemTag = new StructureElement( TagType.getListItem(), true );
					( (StructureElement) TaskListItemTag ).setIncluded( false );
				}
				else
				{
					// When the item's tag is not a structure element, the list-item tag is a copy
					// of it.
					TaskListItemTag = (Tag) _item.getTag().copyTag();
				}
				_item.setListItemTag( TaskListItemTag );
			}
			if( !_rollback && ( _item.getListItemTag().isStructureElement() ) )
			{
				( (StructureElement) _item.getListItemTag() ).setParent( findParentElement( _item, _item.getTag() ) );
			}
		}
		//Attach listbody (body) when the item has no sublists

			else if( !_item.isTagged() ) // Only tag if listitem is not tagged already
			{
				if( _item.getListItemTag() == null && !_rollback )
				{
					// Items without sublists build their list-item tag from the parent tag, which
					// must be non-null here.
					if( _item.getParentTag().isStructureElement() )
					{
						Tag TaskListItemTag;
						TaskListItemTag = new StructureElement( TagType.getListItem(), true );
						( (StructureElement) TaskListItemTag ).setIncluded( false );
						_item.setListItemTag( TaskListItemTag );
					}
					else
					{
						_item.setListItemTag( (Tag) _item.getParentTag().copyTag() );
					}
				}

				if( ( !_rollback ) && ( ( _item.getListItemTag().isStructureElement() ) ) )
				{
					( (StructureElement) _item.getListItemTag() ).setMcid( _writer.getPage().getMcid() );
					( (StructureElement) _item.getListItemTag() ).setParent( findParentElement( _item, _item.getParentTag() ) );
				}
			}


		//bullets

		if( _item.getBulletTag() == null && !_rollback )
		{
			// The label tag for the bullet follows the list-item tag: a new structure element, or
			// a copy when the list-item tag is not one.
			if( _item.getListItemTag().isStructureElement() )
			{
				StructureElement TaskListItemTag = new StructureElement( TagType.getLabel() );
				TaskListItemTag.setIncluded( false );
				_item.setBulletTag( TaskListItemTag );
				( (StructureElement) _item.getBulletTag() ).setOrder( _item.getBulletTagOrder() );
			}
			else //handle the case where the list item tag isn't a structure element
			{
				_item.setBulletTag( (Tag) ( _item.getListItemTag() ).copyTag() );
			}

		}
		if( !_rollback && !_item.isTagged() && _item.getBulletTag().isStructureElement() )
		{
			( (StructureElement) _item.getBulletTag() ).setParent( findParentElement( _item, _item.getListItemTag() ) );
		}
		if( _item.getBodyTag() == null && !_rollback )
		{
			if( _item.getListItemTag().isStructureElement() )
			{
				StructureElement TaskListItemTag = new StructureElement( TagType.getListBody(), true );
				_item.setBodyTag( TaskListItemTag );
				TaskListItemTag.setIncluded( false );
				( (StructureElement) _item.getBodyTag() ).setOrder( _item.getBodyTagOrder() );
			}
			else //handle the case where the list item tag isn't a structure element
			{
				_item.setBodyTag( (Tag) ( _item.getListItemTag() ).copyTag() );
			}

		}
		// Marking the item tagged makes later calls skip every parenting step above; with rollback
		// set, no tag is created or parented.
		if( !_rollback && !_item.isTagged() )
		{
			if( _item.getBodyTag().isStructureElement() )
			{
				( (StructureElement) _item.getBodyTag() ).setParent( this.findParentElement( _item, _item.getListItemTag() ) );
			}
			_item.setTagged( true );
		}
	}



	public ListItem add( String _itemText )
	{
		// New items start at the owner's coordinates.
		ListItem item = new ListItem( owner.getX(), owner.getY(), owner, _itemText );

		if( items == null )
		{
			items = new ArrayList();
			items.add( item );
		}
		else
		{
			items.add( item );
		}

		if( owner.getTag() != null )
		{
			item.setTag( owner.getTag().copyTag() );
			AttributeClassList _newItemClasses;
			if( item.getTag().isStructureElement() )
			{
				( (StructureElement) item.getTag() ).setParent( null );
				_newItemClasses = new AttributeClassList();
				// Each attribute class is duplicated and its name suffixed with the new list size,
				// so class A on the third item becomes A3 and items get distinct names.
				for( int i = 0; i < ( (StructureElement) item.getTag() ).getClasses().size(); i++ )
				{
					AttributeClass _tempClass = ( (StructureElement) item.getTag() ).getClasses().getAttributeClass( i ).duplicate();
					_tempClass.setClassName( _tempClass.getClassName() + items.size() );
					_newItemClasses.add( _tempClass );
				}
				( (StructureElement) item.getTag() ).setClasses( _newItemClasses );
			}

			item.setTagOrder( owner.getTagOrder() );

		}
		// Adding an item resets height to the owner's Y.
		height = owner.getY();
		return item;
	}



	InfoWriter getStack()
	{
		return stack;
	}



	public int getCount()
	{
		return count;
	}



	public ListItem getItem( int _index )
	{
		// Performs no bounds check; an index outside the list, or a list with nothing added,
		// throws.
		return (ListItem) this.items.get( _index );
	}



	public int size()
	{
		if( this.items != null ) return this.items.size();
		else
			return 0;
	}

}
